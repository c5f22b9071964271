package com.evsatro.image

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

/** Loads a picture from the web into an ImageView, showing `placeholder` until it arrives. */
object ImageLoader {
    @JvmStatic
    fun loadImageFromHttp(context: Context, url: String?, @DrawableRes placeholder: Int, target: ImageView) {
        Glide.with(context).load(url).placeholder(placeholder).into(target)
    }

    @JvmStatic
    fun loadImageFromHttp(fragment: Fragment, url: String?, @DrawableRes placeholder: Int, target: ImageView) {
        Glide.with(fragment).load(url).placeholder(placeholder).into(target)
    }
}
