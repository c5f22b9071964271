// Stand-in for jaaksi pickerview's TimePicker (org.jaaksi.pickerview.picker, not served here): a
// dialog with the framework's DatePicker, limited to the range, reporting the picked day on confirm.
// Only the year-month-day type the code asks for is offered.
package org.jaaksi.pickerview.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePicker {
    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    private final Context context;
    private final OnTimeSelectListener listener;
    private final long start, end;
    private long selected;

    private TimePicker(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        start = builder.start;
        end = builder.end;
        selected = builder.selected;
    }

    public void show() {
        DatePicker datePicker = new DatePicker(context);
        datePicker.setMinDate(start);
        datePicker.setMaxDate(end);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Math.max(start, Math.min(selected, end)));
        datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        new AlertDialog.Builder(context)
                .setView(datePicker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    cal.clear();
                    cal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    selected = cal.getTimeInMillis();
                    listener.onTimeSelect(this, cal.getTime());
                })
                .show();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private long selected = System.currentTimeMillis(), start = 0, end = selected + 100L * 366 * 24 * 3600 * 1000;

        /** type: the fields shown; only year|month|day (7) is offered. */
        public Builder(Context context, int type, OnTimeSelectListener listener) {
            // The type argument is dropped here, so any value still shows the framework's
            // year-month-day picker; the library's TimePicker builds its columns from the type's
            // bits (year 1, month 2, day 4).
            this.context = context;
            this.listener = listener;
        }

        public Builder setRangDate(long startMillis, long endMillis) {
            start = startMillis;
            end = endMillis;
            return this;
        }

        public Builder setSelectedDate(long millis) {
            selected = millis;
            return this;
        }

        public TimePicker create() {
            return new TimePicker(this);
        }
    }
}
