package com.evsatro.http

import com.alibaba.fastjson.JSONObject
import com.evsatro.TestServer
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder
import okhttp3.Call
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private fun call(builder: OkHttpRequestBuilder<*>): JSONObject {
        var result: JSONObject? = null
        builder.build().execute(object : JSONCallBack() {
            override fun onResponse(response: JSONObject, id: Int) {
                result = response
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                throw AssertionError(e)
            }
        })
        TestServer.idleUntil { result != null }
        return result!!
    }

    private fun signIn(password: String) = call(
        OkHttpUtils.post().url(UrlConstants.LOGIN).addParams("tel", "13800138000").addParams("password", password)
    )

    @Test
    fun theSeededCourierGetsATokenThatOpensTheInfoAndAWrongPasswordIsRefused() {
        TestServer.fresh()
        val refused = signIn("654321")
        assertEquals(201, refused.getIntValue("code"))
        assertEquals("账号或密码错误", refused.getString("message"))

        val token = signIn("123456").getJSONObject("data").getString("token")
        val info = call(OkHttpUtils.get().url(UrlConstants.GET_INFO).headers(mapOf(StubServer.TOKEN_HEADER to token)))
        assertEquals("13800138000", info.getJSONObject("data").getString("tel"))
        assertEquals(401, call(OkHttpUtils.get().url(UrlConstants.GET_INFO)).getIntValue("code"))
    }
}
