/*
 * Shows a list of image URLs as square, center-cropped tiles in a three-column grid. Glide loads
 * each tile and shows a loading placeholder until the picture arrives.
 */
package com.evsatro.views

import android.content.Context
import android.util.AttributeSet
import android.widget.GridLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.example.runfastpeisong.R

/**
 * A grid of pictures, three to a row, loaded from their URLs.
 */
class PictureGridView(context: Context, attrs: AttributeSet?) : GridLayout(context, attrs) {

    init {
        columnCount = 3
    }

    fun renderView(urls: List<String>) {
        // Clears the earlier tiles, so each call shows only the list it is given.
        removeAllViews()
        // Each tile is 96 dp converted to pixels, for example 288 px at density 3.
        val size = (96 * resources.displayMetrics.density).toInt()
        for (url in urls) {
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            addView(imageView, LayoutParams().apply { width = size; height = size })
            Glide.with(context).load(url).placeholder(R.drawable.ic_loading).into(imageView)
        }
    }
}
