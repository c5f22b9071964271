/*
 * Draws one gray dashed line through the middle of the view. The line is horizontal when the view
 * is at least as wide as it is tall, and vertical otherwise.
 */
package com.evsatro.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 虚线：沿较长的一边画一条灰色虚线（横向或纵向）
 */
class DashView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFCCCCCC.toInt()
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(8f, 6f), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.strokeWidth = minOf(width, height).coerceAtLeast(1).toFloat()
        if (width >= height) {
            canvas.drawLine(0f, height / 2f, width.toFloat(), height / 2f, paint)
        } else {
            canvas.drawLine(width / 2f, 0f, width / 2f, height.toFloat(), paint)
        }
    }
}
