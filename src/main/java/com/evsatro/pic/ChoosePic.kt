package com.evsatro.pic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.alibaba.fastjson.JSONObject
import com.evsatro.http.JSONCallBack
import com.evsatro.model.MessageEvent
import com.evsatro.util.CommonUtils
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Picks a photo from the gallery and uploads it to uploadUrl (form fields "type" and "file"). The activity hands its
 * results on through onActivityResult; the uploaded URL and the picture come back as
 * MessageEvent("PersonalInfoActivity.setAvatar") with s1 = URL and bitmap.
 */
class ChoosePic(
    private val activity: Activity,
    private val uploadUrl: String,
    private val type: String,
    private val requestCode: Int
) {

    fun getPic() {
        activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = data?.data
        if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK || uri == null) {
            return
        }
        upload(activity, uploadUrl, type, uri) { url, bitmap ->
            val event = MessageEvent("PersonalInfoActivity.setAvatar", url)
            event.bitmap = bitmap
            EventBus.getDefault().post(event)
        }
    }

    companion object {
        /**
         * Copies the picked picture to the cache and posts it; onUploaded gets the URL of data.url and the picture.
         */
        fun upload(context: Context, uploadUrl: String, type: String, uri: Uri, onUploaded: (String, Bitmap?) -> Unit) {
            val file = File(context.cacheDir, "upload_" + System.currentTimeMillis() + ".jpg")
            try {
                context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            } catch (e: Exception) {
                CommonUtils.toast("图片读取失败")
                return
            }
            OkHttpUtils.post().url(uploadUrl)
                .headers(CommonUtils.getHeader())
                .addParams("type", type)
                .addFile("file", file.name, file)
                .build()
                .execute(object : JSONCallBack() {
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        CommonUtils.toast("网络异常")
                    }

                    override fun onResponse(response: JSONObject?, id: Int) {
                        if (response == null) {
                            CommonUtils.toast("网络异常")
                        } else if (response.getIntValue("code") != 200) {
                            CommonUtils.toast(response.getString("message"))
                        } else {
                            onUploaded(response.getJSONObject("data").getString("url"), BitmapFactory.decodeFile(file.path))
                        }
                    }
                })
        }
    }
}
