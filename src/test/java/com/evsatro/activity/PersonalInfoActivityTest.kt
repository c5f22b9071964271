/*
 * Exercises the personal-info screen's loading, avatar upload, address search and save. It also
 * covers the screen's refusal to be left with an incomplete profile. The @Before method empties
 * the region lists held in GlobalVariables, so each test loads regions from this server's area
 * data instead of reusing an earlier test's. Each test signs in before building the activity. The
 * avatar and address steps rely on Robolectric's result delivery and on a second activity built
 * from a started intent.
 */
package com.evsatro.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.evsatro.TestServer
import com.evsatro.global.GlobalVariables
import com.evsatro.searchAddress.MapSearchAddressActivity
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PersonalInfoActivityTest {
    /**
     * JUnit's new instance per test method gives each test its own server.
     */
    private val server = TestServer.fresh()

    @Before
    fun emptyRegionTables() {
        // These lists live in GlobalVariables across tests, so they are cleared before each one.
        GlobalVariables.getProvinceItems().clear()
        GlobalVariables.getCityItems().clear()
        GlobalVariables.getCityNameItems().clear()
        GlobalVariables.getAreaItems().clear()
        GlobalVariables.getAreaNameItems().clear()
    }

    @Test
    fun theAvatarAndAddressPickedAreSavedAndTheServerKeepsThem() {
        TestServer.signIn(server)
        val activity = Robolectric.buildActivity(PersonalInfoActivity::class.java).setup().get()
        val region = activity.findViewById<TextView>(R.id.tvTest)
        val fileInfo = activity.findViewById<TextView>(R.id.tv_file_info)
        // The region reads as the seeded province, city and district joined with hyphens. Waiting
        // on it together with the file status means both loads have been answered.
        TestServer.idleUntil { region.text.toString() == "广东省-深圳市-南山区" && fileInfo.text.toString() == "未认证" }
        assertEquals("13800138000", activity.findViewById<TextView>(R.id.tv_tel).text.toString())
        activity.findViewById<View>(R.id.card_file_info).performClick()
        assertEquals(FileInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // the avatar: a picture from the gallery, uploaded
        activity.findViewById<View>(R.id.iv_avatar).performClick()
        // A 7 by 5 PNG in the cache directory. Its width of 7 is how the test later tells that
        // this picture is the one shown.
        val picture = File(activity.cacheDir, "me.png")
        picture.outputStream().use { Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Answers the request the avatar tap started for a result, returning the file's URI as a
        // picker would.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(picture)))
        val avatar = activity.findViewById<ImageView>(R.id.iv_avatar)
        // The avatar shows a bitmap 7 pixels wide once the picked file has been decoded and set.
        TestServer.idleUntil { (avatar.drawable as? BitmapDrawable)?.bitmap?.width == 7 }
        // the address: 常用地址 searches the places of the courier's city, a typed place is found and picked
        activity.findViewById<View>(R.id.tv_common_address).performClick()
        // The search activity is built from the intent that the address row started.
        val search = Robolectric.buildActivity(MapSearchAddressActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        search.findViewById<EditText>(R.id.et_keyword).setText("海岸")
        search.findViewById<View>(R.id.btn_search).performClick()
        val places = search.findViewById<ListView>(R.id.lv_address)
        // Exactly one place matches the keyword.
        TestServer.idleUntil { places.adapter?.count == 1 }
        // Picks the first result by its position in the list.
        places.performItemClick(null, 0, 0)

        activity.findViewById<View>(R.id.btn_save).performClick()
        // The screen finishes once the save has gone through.
        TestServer.idleUntil { activity.isFinishing }
        val user = server.area("base").getJSONObject("user")
        assertEquals("南山区文心五路33号海岸城", user.getString("address"))
        // tag holds the picked place's coordinates as longitude, then latitude.
        assertEquals("113.9365,22.5170", user.getString("tag"))
        // The district is saved as code 440305.
        assertEquals("440305", user.getString("area"))
        // The server keeps the uploaded avatar under user_1.jpg, and that URL is stored as photo.
        assertEquals(server.url("/uploads?name=user_1.jpg"), user.getString("photo"))
        assertEquals("配送员信息修改成功！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backIsRefusedWhileTheSavedAddressIsEmpty() {
        // With an empty saved address, neither the back button nor the system back leaves the
        // screen.
        server.area("base").getJSONObject("user").put("address", "")
        TestServer.signIn(server)
        val activity = Robolectric.buildActivity(PersonalInfoActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btn_back).performClick()
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertEquals("请完善资料", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutAStoredUserTheRegionPickerAndBackWaitForTheProfile() {
        TestServer.signIn(server)
        // The local user is removed, so the screen has no profile to show while its requests are
        // refused.
        GlobalVariables.user = null
        server.area("base").getJSONArray("tokens").clear() // the profile and the regions are refused
        val activity = Robolectric.buildActivity(PersonalInfoActivity::class.java).setup().get()
        settleHttp()
        // With no regions loaded, the region picker dialog is not showing after the tap.
        activity.findViewById<View>(R.id.tvTest).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertEquals("请完善资料", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSavedCityWithoutDistrictsAsksForTheRegion() {
        // Removes the districts of one seeded city, then sets the user to city 440100 with no
        // area.
        server.area("account").getJSONArray("areas").getJSONObject(0).getJSONArray("children").getJSONObject(1).remove("children")
        server.area("base").getJSONObject("user").fluentPut("city", "440100").fluentPut("area", "")
        TestServer.signIn(server)
        val activity = Robolectric.buildActivity(PersonalInfoActivity::class.java).setup().get()
        val region = activity.findViewById<TextView>(R.id.tvTest)
        // With no district to show, the region text falls back to the prompt "请选择".
        TestServer.idleUntil { region.text.toString() == "请选择" }
    }
}
