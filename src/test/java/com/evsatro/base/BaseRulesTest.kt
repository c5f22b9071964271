package com.evsatro.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alibaba.fastjson.JSONObject
import com.evsatro.TestServer
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class BaseRulesTest {

    class Screen : BaseActivity() {
        val replies = mutableMapOf<Int, JSONObject?>()
        override fun initVariables() {}
        override fun initView() = setContentView(FrameLayout(this).apply { id = CONTAINER })
        override fun fetchData() {}
        override fun onHttpRequest(flag: Int, res: JSONObject?) {
            replies[flag] = res
        }

        fun request(flag: Int, method: HttpMethod, url: String, params: Map<String, *>?) =
            doHttp(flag, method, url, params, Screen::class.java)
    }

    class Page : BaseFragment() {
        val seen = mutableListOf<String>()
        override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
            view = View(mActivity)
        }

        override fun initVariables() {}
        override fun fetchData() {}
        override fun onVisibleToUserChanged(isVisibleToUser: Boolean, invokeInResumeOrPause: Boolean) {
            seen += "$isVisibleToUser/$invokeInResumeOrPause/$userVisibleHint"
        }
    }

    @Test
    fun doHttpHandsTheReplyOrNullToOnHttpRequest() {
        val server = TestServer.fresh()
        TestServer.signIn(server)
        server.on("POST", "/test/echo") { StubServer.ok(it.params) }
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()

        screen.request(1, HttpMethod.GET, UrlConstants.GET_INFO, null)
        screen.request(2, HttpMethod.POST, server.url("/test/echo"), hashMapOf("page" to 2, "gone" to null))
        screen.request(3, HttpMethod.GET, "http://127.0.0.1:1/closed", null)
        TestServer.idleUntil { screen.replies.size == 3 }

        assertEquals(server.area("base").getJSONObject("user").getString("tel"),
            screen.replies[1]!!.getJSONObject("data").getString("tel"))
        assertEquals(JSONObject(mapOf("page" to "2")), screen.replies[2]!!.getJSONObject("data"))
        assertNull(screen.replies[3])
    }

    @Test
    fun visibleCallbackFollowsResumePauseAndShowHide() {
        val controller = Robolectric.buildActivity(Screen::class.java).setup()
        val manager = controller.get().supportFragmentManager
        val page = Page()
        manager.beginTransaction().add(CONTAINER, page).commitNow()
        manager.beginTransaction().hide(page).commitNow()
        manager.beginTransaction().show(page).commitNow()
        controller.pause()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("true/true/true", "false/false/false", "true/false/true", "false/true/false"), page.seen)
        assertFalse(page.isVisibleToUser())
    }

    companion object {
        private const val CONTAINER = 1
    }
}
