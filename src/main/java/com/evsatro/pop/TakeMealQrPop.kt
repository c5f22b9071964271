/*
 * Shows the image at the qrcode address, loaded by Glide, at no less than 240dp square; a tap on
 * the image closes the dialog.
 */
package com.evsatro.pop

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * 取餐二维码（qrcode 为二维码图片地址），点一下关闭
 */
class TakeMealQrPop(context: Context, qrcode: String) : Dialog(context) {
    init {
        // 240dp in pixels, for example 480px at density 2.0.
        val size = (240 * context.resources.displayMetrics.density).toInt()
        val image = ImageView(context)
        image.minimumWidth = size
        image.minimumHeight = size
        image.setOnClickListener { dismiss() }
        setContentView(image)
        Glide.with(context).load(qrcode).into(image)
    }
}
