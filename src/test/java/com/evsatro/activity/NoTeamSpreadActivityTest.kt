/*
 * Seeds the signed-in user's spread team on the server before sign-in. It then checks that the
 * screen shows its title and names that team, and that the phone row starts a dial intent with the
 * team's contact_tel.
 */
package com.evsatro.activity

import android.view.View
import android.widget.TextView
import com.evsatro.TestServer
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NoTeamSpreadActivityTest {

    @Test
    fun showsTheSpreadTeamAndCallsIt() {
        val server = TestServer.fresh()
        server.area("base").getJSONObject("user").getJSONObject("spread")
            .fluentPut("spread_id", "5").fluentPut("spread_name", "城南推广站").fluentPut("spread_tel", "1").fluentPut("contact_tel", "13500135000")
        TestServer.signIn(server)
        val activity = Robolectric.buildActivity(NoTeamSpreadActivity::class.java).setup().get()
        assertEquals("合作团队", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("恭喜您已注册成为【城南推广站】的配送员！", activity.findViewById<TextView>(R.id.tv_spread_name).text.toString())
        // The dial target must be contact_tel, 13500135000. spread_tel is "1", so dialling the
        // wrong field would show up in the URI.
        activity.findViewById<View>(R.id.tv_tel).performClick()
        assertEquals("tel:13500135000", shadowOf(activity).nextStartedActivity.dataString)
    }
}
