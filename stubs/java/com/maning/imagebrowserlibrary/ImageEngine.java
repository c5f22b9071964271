// Stand-in for MNImageBrowser's ImageEngine (com.maning.imagebrowserlibrary, not served here): the
// app's image loader that the browser hands each picture to.
package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public interface ImageEngine {
    /**
     * Loads url into imageView. progressView is shown while loading: hide it when done.
     * customImageView is the page holding both.
     */
    void loadImage(Context context, String url, ImageView imageView, View progressView, View customImageView);
}
