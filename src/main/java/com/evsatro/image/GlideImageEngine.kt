/*
 * Implements the image browser's ImageEngine with Glide. Each loadImage call starts one Glide
 * request for the URL, shows the loading drawable in imageView meanwhile, and attaches a listener
 * that hides progressView on both outcomes, failure and success.
 */
package com.evsatro.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.runfastpeisong.R
import com.maning.imagebrowserlibrary.ImageEngine

/**
 * The image browser's pictures, loaded with Glide; the progress view goes when the load ends.
 */
class GlideImageEngine : ImageEngine {
    override fun loadImage(context: Context, url: String, imageView: ImageView, progressView: View, customImageView: View) {
        Glide.with(context).load(url).placeholder(R.drawable.ic_loading)
            .listener(object : RequestListener<Drawable> {
                // Returning false leaves the failure to Glide's own handling; only the spinner is
                // hidden here.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    progressView.visibility = View.GONE
                    return false
                }

                // False lets Glide put the drawable into imageView itself; true would mean this
                // listener had handled it, and the placeholder would stay.
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    progressView.visibility = View.GONE
                    return false
                }
            })
            .into(imageView)
    }
}
