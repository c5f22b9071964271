package com.evsatro.util

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Matrix
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import com.evsatro.application.RunFastApplication
import com.evsatro.global.GlobalVariables
import com.evsatro.model.Order
import com.example.runfastpeisong.R

private val appResources: Resources get() = RunFastApplication.getAppInstance().resources

@JvmOverloads
fun colorResources(@ColorRes id: Int, theme: Resources.Theme? = null): Int =
    ResourcesCompat.getColor(appResources, id, theme)

@JvmOverloads
fun drawableResources(@DrawableRes id: Int, theme: Resources.Theme? = null): Drawable? =
    ResourcesCompat.getDrawable(appResources, id, theme)

fun stringResources(@StringRes id: Int): String = appResources.getString(id)

fun dp2px(dp: Int): Int = CommonUtils.dp2px(dp.toFloat())

fun String.shortToast() = CommonUtils.toast(this)

/** Shows `res` in `iv` scaled to `width` px, the view's height following the picture's aspect. */
fun changeImageViewMatrix(iv: ImageView, @DrawableRes res: Int, width: Int) {
    val drawable = ResourcesCompat.getDrawable(iv.resources, res, iv.context.theme) ?: return
    iv.setImageDrawable(drawable)
    if (drawable.intrinsicWidth <= 0) return
    val scale = width.toFloat() / drawable.intrinsicWidth
    iv.scaleType = ImageView.ScaleType.MATRIX
    iv.imageMatrix = Matrix().apply { setScale(scale, scale) }
    iv.layoutParams?.let {
        it.width = width
        it.height = (drawable.intrinsicHeight * scale).toInt()
        iv.layoutParams = it
    }
}

/** This text with the first `highlight` in `color` (bold when `isBold`). */
fun String.createSpannerString(
    context: Context,
    highlight: String,
    isBold: Boolean = false,
    @ColorRes color: Int = R.color.main
): SpannableString {
    val span = SpannableString(this)
    val start = indexOf(highlight)
    if (highlight.isEmpty() || start < 0) return span
    val end = start + highlight.length
    span.setSpan(ForegroundColorSpan(context.getColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    if (isBold) span.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return span
}

fun createSpannerString(text: String, context: Context, foregroundText: String, @ColorRes foregroundColor: Int) =
    text.createSpannerString(context, foregroundText, color = foregroundColor)

/**
 * A confirm dialog with a title, a message and two buttons (the left one left out when its text
 * is null). A tap runs the button's click with the dialog, then closes it.
 */
fun show(
    mActivity: Context,
    title: String,
    message: CharSequence?,
    leftText: String?,
    rightText: String,
    leftClick: ((Dialog?) -> Unit)?,
    rightClick: (Dialog?) -> Unit
): Dialog {
    val builder = AlertDialog.Builder(mActivity).setTitle(title).setMessage(message)
    builder.setPositiveButton(rightText, null)
    if (leftText != null) builder.setNegativeButton(leftText, null)
    val dialog = builder.create()
    dialog.setOnShowListener {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { rightClick(dialog); dialog.dismiss() }
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener { leftClick?.invoke(dialog); dialog.dismiss() }
    }
    dialog.show()
    return dialog
}

/** The one-button form of show. */
fun show(mActivity: Context, title: String, message: CharSequence?, okText: String, mOkClickListener: (Dialog?) -> Unit) =
    show(mActivity, title, message, null, okText, null, mOkClickListener)

/** Leaving the shop needs a photo when the team's leave rule asks for one. */
fun isMustPicLeave(order: Order): Boolean = GlobalVariables.user.leave_picture_proof != 0

/** Delivering needs a photo when the team's delivery rule asks for one. */
fun isMustPicSend(order: Order): Boolean = GlobalVariables.user.picture_proof != 0

/** The courier's button styles (order settings): true = swipe, false = tap. */
fun grabOrderIsSwipe(): Boolean = GlobalVariables.isGrabSwipeButton

fun leaveOrderIsSwipe(): Boolean =
    SharedPreferenceUtil.getString("leave_order_type", "leave_order_click_type") == "leave_order_swipe_type"

fun arriveOrderIsSwipe(): Boolean =
    SharedPreferenceUtil.getString("arrive_order_type", "arrive_order_click_type") == "arrive_order_swipe_type"

fun overOrderIsSwipe(): Boolean =
    SharedPreferenceUtil.getString("over_order_type", "over_order_click_type") == "over_order_swipe_type"

/** True when order lists show the delivery time, false for the delivery duration. */
fun orderTimeDisplayIsDeliveryTime(): Boolean = GlobalVariables.isDeliveryTime

/** The text of an AMap route search error code. */
fun mapErrorMessage(errorCode: Int): String = when (errorCode) {
    1802, 1803, 1804, 1806 -> "网络连接异常，请检查网络后重试"
    1901, 1902, 1903 -> "路线规划参数无效"
    3000, 3001 -> "起点或终点附近没有可规划的道路"
    3002 -> "路线计算失败"
    3003 -> "起点或终点不在规划范围内"
    else -> "路线规划失败($errorCode)"
}
