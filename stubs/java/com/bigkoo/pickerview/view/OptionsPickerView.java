// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served here): a
// dialog at the bottom of the screen with one to three linked columns of options; confirming tells
// the listener the chosen index of each level.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder b;
    private List<?> items1 = Collections.emptyList();
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;
    private int opt1, opt2, opt3;
    private WheelView wheel1, wheel2, wheel3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        b = builder;
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
        // Selection goes back to the first item of each level, so setSelectOptions has to come
        // after setPicker here, while OptionsPickerView keeps the indices set before.
        opt1 = opt2 = opt3 = 0;
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    /**
     * This only stores the indices, which take effect at the next show(); OptionsPickerView also
     * moves the wheels of a picker that is already built.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        opt1 = option1;
        opt2 = option2;
        opt3 = option3;
    }

    private static List<?> at(List<?> lists, int i) {
        return lists != null && i < lists.size() ? (List<?>) lists.get(i) : Collections.emptyList();
    }

    /** The index a lower level keeps when an upper one changes. */
    private int keep(WheelView wheel) {
        return b.restoreItem || wheel == null ? 0 : wheel.getCurrentItem();
    }

    private void fillLevel2(int selected2, int selected3) {
        if (wheel2 != null) wheel2.setItems(at(items2, wheel1.getCurrentItem()), selected2);
        fillLevel3(selected3);
    }

    private void fillLevel3(int selected) {
        if (wheel3 != null) wheel3.setItems(at(at(items3, wheel1.getCurrentItem()), wheel2.getCurrentItem()), selected);
    }

    public void show() {
        Context c = b.context;
        Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        float sp = c.getResources().getDisplayMetrics().scaledDensity;
        int itemHeight = (int) (16 * sp * (1 + b.lineSpacingMultiplier));

        LinearLayout bar = new LinearLayout(c);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        if (b.topBarBg != null) bar.setBackground(b.topBarBg);
        else bar.setBackgroundColor(b.titleBgColor);
        TextView cancel = barText(c, "取消", b.cancelColor, b.subCalSize);
        TextView title = barText(c, b.titleText, b.titleColor, b.titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(c, "确定", b.submitColor, b.subCalSize);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);

        LinearLayout wheels = new LinearLayout(c);
        wheels.setBackgroundColor(Color.WHITE);
        wheel1 = new WheelView(c, itemHeight, b.typeface, b.dividerType, i -> fillLevel2(keep(wheel2), keep(wheel3)));
        wheel2 = items2 == null ? null : new WheelView(c, itemHeight, b.typeface, b.dividerType, i -> fillLevel3(keep(wheel3)));
        wheel3 = items3 == null || items2 == null ? null : new WheelView(c, itemHeight, b.typeface, b.dividerType, i -> { });
        int height = Math.min(itemHeight * b.itemVisibleCount, c.getResources().getDisplayMetrics().heightPixels / 2);
        for (WheelView w : new WheelView[]{wheel1, wheel2, wheel3})
            if (w != null) wheels.addView(w, new LinearLayout.LayoutParams(0, height, 1));
        wheel1.setItems(items1, opt1);
        fillLevel2(opt2, opt3);

        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(wheels);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            opt1 = wheel1.getCurrentItem();
            opt2 = wheel2 == null ? 0 : wheel2.getCurrentItem();
            opt3 = wheel3 == null ? 0 : wheel3.getCurrentItem();
            dialog.dismiss();
            b.listener.onOptionsSelect(opt1, opt2, opt3, v);
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private static TextView barText(Context c, String text, int color, int size) {
        TextView tv = new TextView(c);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(size);
        int pad = (int) (14 * c.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
