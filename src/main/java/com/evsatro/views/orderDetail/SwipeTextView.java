/*
 * Label of a swipe button: it sets centered white 16sp text, can switch bold on and off, and tints
 * the drag thumb of the SwipeActionButton that directly holds it.
 */
package com.evsatro.views.orderDetail;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 滑动按钮上的文字（SwipeActionButton.getSwipeBtn()）：可加粗，并可给按钮图标着色
 */
public class SwipeTextView extends AppCompatTextView {

    public SwipeTextView(Context context) {
        this(context, null);
    }

    public SwipeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so these defaults override any gravity, color or size given in XML.
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setTextSize(16);
    }

    public void setTextBold(boolean bold) {
        // A null family means the default typeface in the chosen style, which replaces any custom
        // font set before.
        setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    /** 给按钮图标（拖动块）着色，透明色即不着色 */
    public void setButtonImgColorFilter(int color) {
        SwipeActionButton parent = getParent() instanceof SwipeActionButton ? (SwipeActionButton) getParent() : null;
        // Does nothing unless the direct parent is a SwipeActionButton.
        if (parent == null) return;
        Drawable thumb = parent.getThumb().getBackground();
        if (thumb != null) {
            // mutate() keeps the filter off other drawables sharing this one's state; SRC_ATOP
            // colors only its opaque pixels.
            thumb.mutate().setColorFilter(color == 0 ? null : new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        }
    }
}
