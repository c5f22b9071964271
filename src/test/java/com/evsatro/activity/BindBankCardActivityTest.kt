/*
 * Fills the bank card binding form row by row, submits it to the stub server and checks both what
 * was sent and what the screen shows when opened again with bindStatus "1"; a second test submits
 * an empty form. Text rows are shared input-field layouts reached through ItemInputFieldBinding,
 * and pickers are answered by finding, in the latest dialog, the view that shows a given text. The
 * server keeps the binding between the two openings within a test, which is what makes the second
 * visit show the data back.
 */
package com.evsatro.activity

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.evsatro.TestServer
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ItemInputFieldBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class BindBankCardActivityTest {
    private lateinit var server: StubServer
    /**
     * Requests on this path are counted to tell whether a submission reached the server.
     */
    private val bindPath = "/courier/accountConfig/bindBank"

    @Before
    fun setUp() {
        server = TestServer.fresh()
        TestServer.signIn(server)
    }

    /** As the account screen opens it, with the binding state as a string. */
    private fun open(bindStatus: String): BindBankCardActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), BindBankCardActivity::class.java)
            .putExtra("bindStatus", bindStatus)
        return Robolectric.buildActivity(BindBankCardActivity::class.java, intent).setup().get().also { settleHttp() }
    }

    /**
     * Each row id points to an included input-field layout; binding it gives access to its
     * etInput.
     */
    private fun BindBankCardActivity.type(row: Int, text: String) =
        ItemInputFieldBinding.bind(findViewById(row)).etInput.setText(text)

    /** Taps the view showing [text] in the open dialog. */
    private fun tapInDialog(text: String) {
        // Depth-first search in child order for the first TextView whose whole text equals [text];
        // the !! below fails the test when none is found.
        fun find(view: View): View? = if (view is TextView && view.text.toString() == text) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.tap()
    }

    @Test
    fun aFilledFormIsBoundAndShownAgainOnTheNextVisit() {
        val activity = open("0")
        activity.type(R.id.item_name, "张三")
        activity.findViewById<View>(R.id.item_id_type).tap()
        // Confirming without a choice keeps the default ID type, which is sent as cert_type "0".
        tapInDialog("确定")
        activity.type(R.id.item_id_number, "44030119900101123X")
        activity.findViewById<View>(R.id.tv_start_time).tap()
        // The start-date picker is confirmed at its default, today, which is why the check below
        // formats today's date.
        tapInDialog("确定")
        activity.findViewById<View>(R.id.tv_expire_time).tap()
        // Item 0 of the expiry choices is sent as validite_end_time "-1" and shown later as the
        // long-term text.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0) // 长期有效
        activity.type(R.id.item_bank_name, "张三")
        activity.type(R.id.item_bank_number, "6222020200112233445")
        activity.findViewById<View>(R.id.item_bank_address).tap()
        tapInDialog("广州市")
        // The city is picked first and then confirmed; the province is not tapped here but still
        // shows in the address read back later.
        tapInDialog("确定")
        activity.type(R.id.item_bank_phone_number, "13800138000")
        activity.findViewById<View>(R.id.btn_submit).tap()
        settleHttp()

        // single() fails on zero or several requests, so exactly one submission must have been
        // sent.
        val sent = server.received(bindPath).single()
        assertEquals("0", sent.param("cert_type"))
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date()), sent.param("validite_start_time"))
        assertEquals("-1", sent.param("validite_end_time"))
        assertEquals("440100", sent.param("card_city"))
        val result = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("您的银行卡已绑定成功", result.findViewById<TextView>(android.R.id.message)!!.text.toString())
        result.getButton(DialogInterface.BUTTON_POSITIVE).tap()
        // Tapping the result dialog's positive button finishes the screen.
        assertTrue(activity.isFinishing)

        // Opened with "1", the screen fills its fields from the binding now stored on the server
        // and offers to change it.
        val again = open("1")
        assertEquals("张三", ItemInputFieldBinding.bind(again.findViewById(R.id.item_name)).etInput.text.toString())
        assertEquals("长期有效", again.textOf(R.id.tv_expire_time))
        assertEquals("广东省 - 广州市", again.findViewById<View>(R.id.item_bank_address).findViewById<TextView>(R.id.tv_value).text.toString())
        assertEquals("修改绑定", again.textOf(R.id.btn_submit))
    }

    @Test
    fun anIncompleteFormIsRefusedWithItsMessageAndNotSent() {
        val activity = open("0")
        activity.findViewById<View>(R.id.btn_submit).tap()
        // The account name row is the first one checked, so its message is what an empty form
        // produces, and nothing is sent.
        assertEquals("请输入开户名", ShadowToast.getTextOfLatestToast())
        assertTrue(server.received(bindPath).isEmpty())
    }
}
