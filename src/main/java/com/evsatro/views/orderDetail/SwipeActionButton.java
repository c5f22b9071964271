/*
 * A frame layout that fires a single callback, onOverResultListener, either on a plain click or
 * after a drag. The constructor adds a thumb view beneath a full-size SwipeTextView, plus a click
 * listener that acts only in click mode. In drag mode, onTouchEvent moves the thumb with the
 * finger and fires on release past 70% of the width. fire is the one gate that checks the disabled
 * flag and a missing listener, and onSizeChanged keeps the thumb square to the height.
 */
package com.evsatro.views.orderDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 订单详情底部的操作按钮（抢单/接单/到店/离店/送达）。点击模式下点一下即触发，滑动模式下须把
 * 拖动块拖过七成宽度才触发 onOverResultListener；禁用时两种方式都不触发。
 */
public class SwipeActionButton extends FrameLayout {
    private final View thumb;
    private final SwipeTextView swipeBtn;
    private Function1<View, Unit> onOverResultListener;
    private boolean disabled = false;
    /**
     * Click mode is the default until setIsClickModel changes it.
     */
    private boolean isClickModel = true;
    /**
     * The X position at touch-down, which is the reference for measuring drag distance.
     */
    private float downX;

    public SwipeActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new View(context);
        // Starts with width 0; onSizeChanged sets the real width.
        addView(thumb, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        swipeBtn = new SwipeTextView(context);
        addView(swipeBtn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // In drag mode this listener does nothing, and onTouchEvent also bypasses the normal click
        // handling.
        setOnClickListener(v -> {
            if (isClickModel) fire();
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The thumb is as wide as the button is tall, e.g. a button 48 px high gets a 48 px thumb.
        thumb.getLayoutParams().width = h;
        thumb.requestLayout();
    }

    private void fire() {
        // If the button is disabled or has no listener, nothing happens, though in drag mode the
        // thumb still moves.
        if (!disabled && onOverResultListener != null) onOverResultListener.invoke(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Click mode keeps the normal touch handling, so the click listener fires.
        if (isClickModel) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true claims the gesture, so the MOVE and UP events arrive here.
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The thumb follows the finger, clamped between 0 and width minus thumb width,
                // e.g. with width 600 and thumb 100, a move of 550 puts it at 500.
                thumb.setTranslationX(Math.max(0, Math.min(event.getX() - downX, getWidth() - thumb.getWidth())));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Counts as done past 70% of the width, measured from the touch-down point, e.g.
                // width 600 needs a move beyond 420 px; the thumb snaps back in either case.
                boolean over = event.getX() - downX > getWidth() * 0.7f;
                thumb.setTranslationX(0);
                // A cancelled gesture never fires, even when it went past the threshold.
                if (over && event.getAction() == MotionEvent.ACTION_UP) fire();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** 轨道与拖动块的背景（drawable 或 color 资源） */
    public void setSwipeBtnBackground(int bgRes, int btnRes) {
        setBackgroundResource(bgRes);
        thumb.setBackgroundResource(btnRes);
    }

    /** true：点击触发；false：滑动触发（显示拖动块） */
    public void setIsClickModel(boolean isClickModel) {
        this.isClickModel = isClickModel;
        // The thumb is visible only in drag mode.
        thumb.setVisibility(isClickModel ? GONE : VISIBLE);
    }

    public Function1<View, Unit> getOnOverResultListener() {
        return onOverResultListener;
    }

    public void setOnOverResultListener(Function1<View, Unit> onOverResultListener) {
        this.onOverResultListener = onOverResultListener;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        // Blocks click mode as well, because both paths go through fire.
        this.disabled = disabled;
    }

    public SwipeTextView getSwipeBtn() {
        return swipeBtn;
    }

    View getThumb() {
        return thumb;
    }
}
