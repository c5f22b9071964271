/*
 * Lets the courier upload proof photos and hands their URLs back as one comma-separated string.
 * Each picked image is uploaded at once and its URL stored. Confirm checks the "rule" argument,
 * then passes the string to the onImgSelect callback and to the IPicCertificate listener,
 * whichever are set. The secondary constructor stores the host context and packs its parameters
 * into arguments, which show(Boolean, Int) and onCreateView then read.
 */
package com.evsatro.normalMode.views

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.example.runfastpeisong.R
import com.evsatro.http.UrlConstants
import com.evsatro.model.Order
import com.evsatro.pic.ChoosePic
import com.evsatro.util.CommonUtils

/**
 * 拍照凭证：选几张照片上传，确认后把照片地址（逗号分隔）交回调用方，作为 picture_proof 随离店/送达提交。
 * rule（User.leave_picture_proof / picture_proof）为 1 时必须至少一张。
 * 两种用法：newInstance(arguments) + setIPicCertificate + show(FragmentManager, tag)；
 * 或弹窗式的构造 + show(Boolean, Gravity) + setOnImgSelect（批量转站点的异常凭证）。
 */
class PicCertificateDialog() : DialogFragment() {
    private var listener: IPicCertificate? = null
    private var onImgSelect: ((imgUrls: String) -> Unit)? = null
    /**
     * Only set by the secondary constructor; show(Boolean, Int) needs it to reach a
     * FragmentManager.
     */
    private var hostContext: Context? = null
    /**
     * Stays 3 unless the secondary constructor sets it; newInstance cannot change it.
     */
    private var maxNum = 3
    private val urls = mutableListOf<String>()
    private var countView: TextView? = null
    /**
     * Registered at construction, as the Activity Result API requires; each finished upload adds
     * one URL and updates the count.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) ChoosePic.upload(requireContext(), UrlConstants.UPLOAD_IMG, "proof", uri) { url, _ ->
            urls.add(url)
            countView?.text = "已上传${urls.size}张"
        }
    }

    constructor(
        context: Context, title: String, order: Order, isForceCheck: Boolean, needUploadImg: Boolean,
        mMaxNum: Int, mRule: Int, buttonName: String, type: Int
    ) : this() {
        hostContext = context
        maxNum = mMaxNum
        arguments = Bundle().apply {
            putString("order_id", order.order_id ?: "")
            putString("title", title)
            putString("buttonName", buttonName)
            // isForceCheck overrides mRule: true with mRule 0 still stores rule 1.
            putInt("rule", if (isForceCheck) 1 else mRule)
            putInt("type", type)
            putBoolean("needUploadImg", needUploadImg)
        }
    }

    fun setIPicCertificate(l: IPicCertificate) {
        listener = l
    }

    fun setOnImgSelect(cb: (imgUrls: String) -> Unit) {
        onImgSelect = cb
    }

    /** 弹窗式用法：在宿主 Activity 上显示 */
    fun show(dismissOnBack: Boolean, gravity: Int): DialogFragment? {
        isCancelable = dismissOnBack
        // Returns null without showing anything when the stored context is missing or is not a
        // FragmentActivity.
        val activity = hostContext as? FragmentActivity ?: return null
        show(activity.supportFragmentManager, PicCertificateDialog::class.java.simpleName)
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val args = requireArguments()
        val padding = (16 * resources.displayMetrics.density).toInt()
        fun text(value: String, color: Int) = TextView(context).apply {
            text = value
            setTextColor(ContextCompat.getColor(context, color))
            setPadding(padding / 2, padding / 2, padding / 2, padding / 2)
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        // A missing or empty title falls back to 拍照凭证.
        root.addView(text(args.getString("title").takeUnless { it.isNullOrEmpty() } ?: "拍照凭证", R.color.color_333333))
        countView = text("已上传${urls.size}张", R.color.color_999999)
        root.addView(countView)
        val buttons = LinearLayout(context).apply { gravity = Gravity.END }
        buttons.addView(text("选择照片", R.color.main).apply {
            setOnClickListener {
                // Once maxNum URLs are stored, further picks are refused; with the default of 3, a
                // fourth is refused.
                if (urls.size >= maxNum) CommonUtils.toast("最多${maxNum}张") else pickImage.launch("image/*")
            }
        })
        buttons.addView(text(args.getString("buttonName") ?: "确认", R.color.main).apply {
            setOnClickListener {
                // A missing "rule" reads as 0, so photos are optional unless rule is 1.
                if (args.getInt("rule") == 1 && urls.isEmpty()) {
                    CommonUtils.toast("请上传照片凭证")
                    return@setOnClickListener
                }
                // For example, ["a","b"] becomes "a,b"; with no photos the string is empty.
                val imgList = urls.joinToString(",")
                dismissAllowingStateLoss()
                onImgSelect?.invoke(imgList)
                listener?.onConfirm(imgList)
                listener?.onUploadOver()
            }
        })
        root.addView(buttons)
        return root
    }

    interface IPicCertificate {
        /**
         * Empty default bodies let a listener implement only the calls it needs.
         */
        fun onConfirm(imgList: String) {}
        fun onUploadOver() {}
        fun goToOtherPage() {}
    }

    companion object {
        /** 异常凭证（批量转站点超出范围时） */
        const val UPLOAD_TASK = 1

        fun newInstance(args: Bundle): PicCertificateDialog? = PicCertificateDialog().apply { arguments = args }
    }
}
