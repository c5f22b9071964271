/*
 * Checks the courier file screen, whose fields are built from a server answer: an InputView, an
 * UploadPicView and a save Button in that order. Because the fields arrive after setup, open()
 * waits until the three children exist. Saving a filled field stores it on the server and reloads
 * the form, while an empty field stops the save with a dialog and sends nothing.
 */
package com.evsatro.activity

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.evsatro.TestServer
import com.evsatro.views.InputView
import com.evsatro.views.UploadPicView
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FileInfoActivityTest {
    /**
     * A new instance per test makes this a fresh server for each test.
     */
    private val server = TestServer.fresh()

    private fun open(): LinearLayout {
        TestServer.signIn(server)
        val activity = Robolectric.buildActivity(FileInfoActivity::class.java).setup().get()
        val content = activity.findViewById<LinearLayout>(R.id.ll_content)
        // The fields are added once the server's answer is handled, so the test waits until there
        // are three children.
        TestServer.idleUntil { content.childCount == 3 }
        assertTrue(content.getChildAt(0) is InputView)
        assertTrue(content.getChildAt(1) is UploadPicView)
        return content
    }

    @Test
    fun aFieldTypedInIsSavedAndReadBack() {
        val content = open()
        // Child 1 of the InputView is its EditText.
        val input = (content.getChildAt(0) as InputView).getChildAt(1) as EditText
        input.setText("440305199001011234")
        (content.getChildAt(2) as Button).performClick()
        // Waiting for two calls to the file request shows that the form was reloaded after the
        // save message.
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "保存成功" && server.received("/courier/courier/getCourierFile").size == 2 }
        // The first field stored in the server's "account" file list must now hold the typed
        // value.
        val field = server.area("account").getJSONObject("file").getJSONArray("list").getJSONObject(0)
        assertEquals("440305199001011234", field.getString("field_value"))
        // The reloaded form must show the saved value back in its first field.
        TestServer.idleUntil { content.childCount == 3 && ((content.getChildAt(0) as InputView).getChildAt(1) as EditText).text.toString() == "440305199001011234" }
    }

    @Test
    fun anEmptyFieldStopsTheSave() {
        val content = open()
        (content.getChildAt(2) as Button).performClick()
        // Idling lets the dialog appear before its message is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请先将信息填写完整才能保存", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        // The form is refused before any save request is made.
        assertTrue(server.received("/courier/courier/insertCourierFile").isEmpty())
    }
}
