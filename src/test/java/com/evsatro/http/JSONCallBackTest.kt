package com.evsatro.http

import com.alibaba.fastjson.JSONObject
import com.evsatro.TestServer
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JSONCallBackTest {

    /** What the callback got: the parsed object, or the error. */
    private fun fetch(body: String): Any {
        val server = TestServer.fresh()
        server.onOpen("GET", "/test/body") { body.toByteArray() }
        var result: Any? = null
        OkHttpUtils.get().url(server.url("/test/body")).build().execute(object : JSONCallBack() {
            override fun onResponse(response: JSONObject?, id: Int) {
                result = response
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                result = e
            }
        })
        TestServer.idleUntil { result != null }
        return result!!
    }

    @Test
    fun jsonBodyIsParsedAndAnyOtherBodyGoesToOnError() {
        assertEquals(200, (fetch("""{"code":200,"message":"成功"}""") as JSONObject).getIntValue("code"))
        assertTrue(fetch("<html>502 Bad Gateway</html>") is Exception)
        assertTrue(fetch("") is Exception)
    }
}
