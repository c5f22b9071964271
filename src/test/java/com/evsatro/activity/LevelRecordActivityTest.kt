/*
 * Checks the level record screen against the stub server's "money" level records: the first past
 * cycle's name, period and on-time rate, paging when the list is scrolled past its end, and the
 * empty notice when there are no records. Records are added to or removed from the server data
 * before open(), since the screen reads them when it starts.
 */
package com.evsatro.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evsatro.TestServer
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class LevelRecordActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = TestServer.fresh()
        TestServer.signIn(server)
    }

    /** As the level centre opens it (no extras). */
    private fun open(): LevelRecordActivity =
        Robolectric.buildActivity(LevelRecordActivity::class.java).setup().get().also { settleHttp() }

    @Test
    fun showsThePastCyclesAndLoadsMoreAtTheEnd() {
        val records = server.area("money").getJSONArray("level_records")
        // Ten copies of record 1 are appended, giving the server enough records for a second page.
        repeat(10) { records.add(JSONObject(records.getJSONObject(1))) }
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // setup() has laid out the list, so the holder for position 0 exists.
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("白银骑手", first.findViewById<TextView>(R.id.tv_level_name).text.toString())
        assertEquals("2024.11.1-2024.11.30", first.findViewById<TextView>(R.id.tv_time).text.toString())
        assertEquals("96.5%", first.findViewById<TextView>(R.id.tv_ontime_scale).text.toString())

        list.scrollToPosition(9)
        // Scrolling 10000 px past position 9 brings the list to its end, which asks for the next
        // page.
        list.scrollBy(0, 10000)
        settleHttp()
        assertEquals("2", server.received("/courier/CourierLevel/getCycleStatData").last().param("page"))
        // After page 2 there are 12 records; the adapter holds one item beyond them.
        assertEquals(12, list.adapter!!.itemCount - 1)
    }

    @Test
    fun noPastCycleShowsTheEmptyNotice() {
        server.area("money")["level_records"] = JSONArray()
        // An empty record array shows the no-record notice.
        assertEquals(View.VISIBLE, open().findViewById<View>(R.id.tv_no_record).visibility)
    }
}
