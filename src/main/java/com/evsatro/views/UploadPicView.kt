/*
 * Shows one labelled picture field. setData fills the label, loads the current picture URL with
 * Glide and makes the image tappable unless attestation is "2". A tap opens the system content
 * picker for images; a chosen image is uploaded through ChoosePic, and the returned URL is both
 * shown and stored as the value that data reports, together with the ids from setData.
 */
package com.evsatro.views

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.example.runfastpeisong.R
import com.evsatro.http.UrlConstants
import com.evsatro.pic.ChoosePic

/**
 * One picture field of the file form (档案信息): a tap picks a photo and uploads it (UPLOAD_IMG); the field's value is
 * the uploaded URL. Read-only once the file is certified ("2").
 */
class UploadPicView(context: Context) : LinearLayout(context) {
    private val tvName = TextView(context)
    private val ivPic = ImageView(context)
    /**
     * Set by setData and echoed back in data; null until then.
     */
    private var id: String? = null
    private var fieldId: String? = null
    private var fieldName: String? = null
    /**
     * Whatever showPic last displayed: first the initial field value, then each uploaded URL.
     */
    private var value: String? = null

    /** The field as INSERT_COURIER_FILE takes it, with the picture uploaded last. */
    val data: JSONObject
        get() = JSONObject().fluentPut("id", id).fluentPut("field_id", fieldId)
            .fluentPut("field_name", fieldName).fluentPut("field_value", value)

    init {
        orientation = VERTICAL
        addView(tvName)
        ivPic.scaleType = ImageView.ScaleType.CENTER_CROP
        // Converts 96 dp to pixels, e.g. 288 px at density 3.
        val size = (96 * resources.displayMetrics.density).toInt()
        addView(ivPic, LayoutParams(size, size))
    }

    fun setData(attestation: String?, id: String?, fieldId: String?, fieldName: String?, fieldValue: String?) {
        this.id = id
        this.fieldId = fieldId
        this.fieldName = fieldName
        tvName.text = fieldName
        showPic(fieldValue)
        // Passing null removes any listener left over from an earlier setData.
        ivPic.setOnClickListener(if (attestation == "2") null else OnClickListener { pickPic() })
    }

    private fun showPic(url: String?) {
        // The value is stored before loading, so data reports the URL even while the image is
        // still loading.
        value = url
        Glide.with(context).load(url).placeholder(R.drawable.ic_loading).into(ivPic)
    }

    private fun pickPic() {
        // The view's context must be a ComponentActivity for the picker to be registered.
        val activity = context as ComponentActivity
        // The key includes fieldId, so each field has its own result slot in the registry.
        activity.activityResultRegistry.register("UploadPicView$fieldId", ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                // Only a picked image is uploaded, as the "file" part; cancelling the picker gives
                // a null uri and leaves the value as it was. The callback's second argument is
                // ignored.
                ChoosePic.upload(activity, UrlConstants.UPLOAD_IMG, "file", uri) { url, _ -> showPic(url) }
            }
        }.launch("image/*")
    }
}
