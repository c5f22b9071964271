/*
 * Checks the ring settings screen end to end: with push initialized and a topic set, the screen
 * loads the courier's push config and statuses. A choice made in the option dialog is then sent to
 * the server, fetched back, shown and stored. Sign-in and push setup come before the activity is
 * built, so its first reads already see them.
 */
package com.evsatro.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.evsatro.TestServer
import com.evsatro.global.GlobalVariables
import com.evsatro.push.PushUtils
import com.evsatro.util.SharedPreferenceUtil
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MsgRingSettingNewActivityTest {
    private val server = TestServer.fresh()

    @Test
    fun aRingChangedIsSavedAndReadBackWithThePushStates() {
        TestServer.signIn(server)
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        PushUtils.INSTANCE.initPush(context, null)
        PushUtils.INSTANCE.setTopic(context, "courier_1001")
        val activity = Robolectric.buildActivity(MsgRingSettingNewActivity::class.java).setup().get()
        val groupVoice = activity.findViewById<TextView>(R.id.switch_group_voice)
        // The label shows the server's seeded group voice once the config request has been
        // answered.
        TestServer.idleUntil { groupVoice.text.toString() == "播放一次" }
        assertEquals("设置正常", activity.findViewById<TextView>(R.id.tv_alias_status).text.toString())
        assertEquals("连接正常", activity.findViewById<TextView>(R.id.tv_push_status).text.toString())

        groupVoice.performClick()
        // btnTwo picks the dialog's second option, which the server then stores as "2".
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnTwo).performClick()
        // Advances the main looper clock by 700 ms before settling HTTP, so work posted with a
        // delay up to that long has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        settleHttp() // the setting sent, then read back
        // Two config reads: one when the screen opens and one after the save.
        assertEquals(2, server.received("/courier/push/getCourierPushConfig").size)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("2", server.area("account").getJSONObject("push_config").getString("group_voice"))
        assertEquals("播放两次", groupVoice.text.toString())
        assertTrue(SharedPreferenceUtil.getString("pushConfig").contains("\"group_voice\":\"2\""))
        // The save request sends the other settings as well; accept_voice goes out as "1".
        assertEquals("1", server.received("/courier/push/setCourierPushConfig")[0].param("accept_voice"))
    }
}
