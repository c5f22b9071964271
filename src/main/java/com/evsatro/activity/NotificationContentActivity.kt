/*
 * Shows one notification passed in the Intent as a Parcelable. The last occurrence of
 * order_from_desc inside the content becomes a link that opens OrderDetailNewActivity with the
 * trade_no. The comma-separated picture field is rendered as an image list. Missing fields are
 * handled by catching the exceptions.
 */
package com.evsatro.activity

import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.example.runfastpeisong.databinding.ActivityNotificationContentBinding
import com.evsatro.base.BaseActivity
import com.evsatro.model.Notification
import com.evsatro.util.colorResources

/**
 * 消息详情
 */
class NotificationContentActivity: BaseActivity() {
    private var notification: Notification? = null
    /**
     * Lazy, so the binding is created on first use in whichever of initView or initVariables runs
     * first.
     */
    private val binding by lazy { ActivityNotificationContentBinding.inflate(layoutInflater) }

    override fun fetchData() {
    }

    override fun initView() {
        setContentView(binding.root)
        binding.head.btnBack.setOnClickListener {
            finish()
        }
        binding.head.tvTitle.text = "消息详情"
    }

    override fun initVariables() {
        notification = intent.getParcelableExtra("notification")
        binding.tvTime.text = notification?.create_time ?: ""
        binding.tvNotificationTitle.text = notification?.title ?: ""
        // LinkMovementMethod is what lets the ClickableSpan set below receive taps.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContent.highlightColor = colorResources(com.example.runfastpeisong.R.color.transparent)
        binding.tvContent.text = notification?.content ?: ""
        val spannableString = SpannableString(notification?.content ?: "")
        try {
            // A null description or content throws here. The catch then leaves plain text in
            // place.
            val orderFromDesc = notification!!.order_from_desc!!
            // For example, content "abc xyz" with description "xyz" gives index 4 and a span over
            // 4 to 7. If the text is not found, index is -1 and setSpan throws, which the catch
            // also absorbs.
            val index = notification!!.content!!.lastIndexOf(orderFromDesc)
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    val intent = Intent(
                        this@NotificationContentActivity,
                        OrderDetailNewActivity::class.java
                    )
                    intent.putExtra("trade_no", notification!!.trade_no)
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = colorResources(com.example.runfastpeisong.R.color.main)
                    ds.isUnderlineText = false
                    ds.clearShadowLayer()
                }
            }
            spannableString.setSpan(clickableSpan, index, index + orderFromDesc.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs in the finally block, so the text is set whether or not the span was added.
            binding.tvContent.text = spannableString
        }
        //显示图片
        val pictures = notification!!.picture
        try {
            // A null picture field throws here and is caught, so no images are shown.
            val list = pictures!!.split(",")
            binding.ivPics.renderView(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
