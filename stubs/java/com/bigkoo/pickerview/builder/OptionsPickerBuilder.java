// Stand-in for Android-PickerView's OptionsPickerBuilder (com.bigkoo.pickerview, not served here):
// gathers the look of an options picker and builds it.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;

/**
 * Holds the look of an options picker in public fields that start from the defaults set here;
 * every setter stores one value and returns the builder so calls can chain, and build passes the
 * builder itself to OptionsPickerView, which reads those fields.
 */
public class OptionsPickerBuilder {
    public final Context context;
    public final OnOptionsSelectListener listener;
    public boolean restoreItem, outSideCancelable = true;
    public int cancelColor = Color.GRAY, submitColor = Color.BLUE, titleColor = Color.BLACK, titleBgColor = Color.WHITE;
    public int subCalSize = 16, titleSize = 18, itemVisibleCount = 7;
    public float lineSpacingMultiplier = 1.6f;
    public String titleText = "";
    public Drawable topBarBg;
    public Typeface typeface;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** When an upper level changes, the levels below go back to their first item. */
    public OptionsPickerBuilder isRestoreItem(boolean restoreItem) {
        this.restoreItem = restoreItem;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        titleBgColor = color;
        return this;
    }

    /** Text size (sp) of the cancel and confirm buttons. */
    public OptionsPickerBuilder setSubCalSize(int size) {
        subCalSize = size;
        return this;
    }

    public OptionsPickerBuilder setTitleSize(int size) {
        titleSize = size;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        titleText = text;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        return this;
    }

    public OptionsPickerBuilder setTopBarBg(Drawable drawable) {
        topBarBg = drawable;
        return this;
    }

    public OptionsPickerBuilder setDividerType(WheelView.DividerType type) {
        dividerType = type;
        return this;
    }

    public OptionsPickerBuilder setItemVisibleCount(int count) {
        itemVisibleCount = count;
        return this;
    }

    public OptionsPickerBuilder setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(this);
    }
}
