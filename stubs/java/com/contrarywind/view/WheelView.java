// Stand-in for Android-PickerView's WheelView (com.contrarywind.view, not served here): one column
// of the options picker, a scrolling list of its items where a tap selects one.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Unlike the library's WheelView, which extends View and draws its own wheel, this stub is a
 * ScrollView with one TextView per item.
 */
public class WheelView extends ScrollView {
    /** How the selected item is marked: a plain band or a band with rounded corners. */
    public enum DividerType {FILL, ROUNDED_RECTANGLE}

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final LinearLayout column;
    private final int itemHeight;
    private final Typeface typeface;
    private final GradientDrawable selectedBg = new GradientDrawable();
    private final OnItemSelectedListener listener;
    private int current;

    public WheelView(Context context, int itemHeight, Typeface typeface, DividerType dividerType,
                     OnItemSelectedListener listener) {
        super(context);
        this.itemHeight = itemHeight;
        this.typeface = typeface;
        this.listener = listener;
        selectedBg.setColor(Color.parseColor("#FFEEEEEE"));
        if (dividerType == DividerType.ROUNDED_RECTANGLE) selectedBg.setCornerRadius(itemHeight / 4f);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
    }

    /** Shows the items (by getPickerViewText() or toString()) with the given one selected. */
    public void setItems(List<?> items, int selected) {
        column.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            TextView tv = new TextView(getContext());
            tv.setText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            if (typeface != null) tv.setTypeface(typeface);
            final int index = i;
            // Here a tap selects an item and tells the listener; the library's WheelView instead
            // selects whichever item scrolling stops on at its centre.
            tv.setOnClickListener(v -> {
                select(index);
                listener.onItemSelected(index);
            });
            column.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        select(Math.max(0, Math.min(selected, items.size() - 1)));
        post(() -> scrollTo(0, Math.max(0, (current - 1) * itemHeight)));
    }

    private void select(int index) {
        current = index;
        for (int i = 0; i < column.getChildCount(); i++) {
            TextView tv = (TextView) column.getChildAt(i);
            tv.setTextColor(Color.parseColor(i == index ? "#FF333333" : "#FFAFAFAF"));
            tv.setBackground(i == index ? selectedBg : null);
        }
    }

    public int getCurrentItem() {
        return current;
    }
}
