package com.evsatro.activity

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evsatro.TestServer
import com.evsatro.event.LoginSelectTeamEvent
import com.evsatro.util.EventBus
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CheckMultiTeamActivityTest {
    private val server = TestServer.fresh()

    @Test
    fun pickingATeamHandsItsLoginNameBackAndCloses() {
        val picked = ArrayList<LoginSelectTeamEvent>()
        val subscription = EventBus.getInstance().toObservable(LoginSelectTeamEvent::class.java).subscribe { picked.add(it) }
        val activity = Robolectric.buildActivity(CheckMultiTeamActivity::class.java,
            Intent().putExtra("tel", "13700137000")).setup().get()
        val teams = activity.findViewById<RecyclerView>(R.id.recycler_view)
        TestServer.idleUntil { teams.childCount == 2 }
        assertEquals("校园二队", teams.getChildAt(1).findViewById<TextView>(R.id.tv_team_name).text.toString())

        teams.getChildAt(1).findViewById<Button>(R.id.btn_copy_login_name).performClick()
        subscription.dispose()
        assertEquals(1, picked.size)
        assertEquals("校园二队", picked[0].teamName)
        assertEquals("13700137000-2", picked[0].loginName)
        assertTrue(activity.isFinishing)
        assertEquals("13700137000", server.received("/courier/courier/checkMultiTeam")[0].param("tel"))
    }
}
