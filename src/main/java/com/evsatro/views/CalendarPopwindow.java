/*
 * Shows a full-width popup for picking a start and an end date with the system DatePickerDialog,
 * then hands both to an OnChangeTimeListener. The two CheckBoxes set isStart before opening a
 * picker, and the shared datelistener uses that flag to decide which field and button the chosen
 * date fills. The search view passes the URL-encoded startDate and endDate to the listener and
 * closes the popup.
 */
package com.evsatro.views;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.runfastpeisong.R;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 弹出popwindow改变时间布局
 * 
 */
public class CalendarPopwindow extends PopupWindow {

	/**
	 * The search handler calls this directly, so it must be set through setOnChangeTimeListener
	 * before search is tapped.
	 */
	private OnChangeTimeListener listener;
	private CheckBox startTimeButton;
	private CheckBox endTimeButton;

	/**
	 * True sends the next picked date to the start field, false to the end field.
	 */
	private boolean isStart = true;
	private int minuteS;

	/**
	 * Both start empty, so a search before any pick passes empty strings.
	 */
	private String startDate = "";
	private String endDate = "";

	/**
	 * Changes the alpha of the host activity's whole window and turns on dimming behind it;
	 * nothing in this class restores it.
	 */
	public void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}
	public CalendarPopwindow(final Activity context,final String two) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final View view = inflater.inflate(R.layout.calendapopwindow, null);
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();

		// 设置SPopupWindow的View
		this.setContentView(view);
		// 设置SPopupWindow弹出窗体的宽
		this.setWidth(w);
		// 设置SPopupWindow弹出窗体的高
		this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		// 设置SPopupWindow弹出窗体不可获取焦点
		this.setFocusable(false);
		// 设置SPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		// The transparent background is set together with outside-touchable so a touch outside the
		// content dismisses the window even though it is not focusable.
		this.setOutsideTouchable(true);
		this.update();

		// The strip views above and below the content act as tap-to-close areas.
		view.findViewById(R.id.view_top).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CalendarPopwindow.this.dismiss();
			}
		});
		view.findViewById(R.id.view_bottom).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CalendarPopwindow.this.dismiss();
			}
		});


		startTimeButton = view.findViewById(R.id.calendapopwindow_starttime);
		endTimeButton = view.findViewById(R.id.calendapopwindow_endtime);

		// isStart and the checked pair are set before the picker opens, so the later onDateSet
		// writes into the matching field.
		startTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isStart = true;
				startTimeButton.setChecked(true);
				endTimeButton.setChecked(false);
				showData(context);
			}
		});

		endTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isStart = false;
				startTimeButton.setChecked(false);
				endTimeButton.setChecked(true);
				showData(context);
			}
		});

		TextView search = view.findViewById(R.id.calendapopwindow_search);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.setDate(startDate,endDate);
				CalendarPopwindow.this.dismiss();
			}
		});
}

	/**
	 * Returns the current hour of day (0–23) and also stores the current minute in minuteS.
	 */
	private int getSysTemTime(){
		Date d=new Date();
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String s=sdf.format(d);
		Calendar calendar = Calendar.getInstance();
		int h = calendar.get(Calendar.HOUR_OF_DAY);
		minuteS =  calendar.get(Calendar.MINUTE);
		return h;
	}
	/**
	 * Each call opens the picker at today's date, not at the last pick.
	 */
	private void showData(Context context){
		Calendar calendar = Calendar.getInstance();
		int y = calendar.get(Calendar.YEAR);
		int m = calendar.get(Calendar.MONTH);
		int d = calendar.get(Calendar.DAY_OF_MONTH);

		new DatePickerDialog(context,new datelistener(),y,m,d).show();
	}

    /**
     * Toggles the popup: shows it centred over parent when hidden, dismisses it when showing.
     */
    public void showPopWindow(View parent) {

        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }

	public void setOnChangeTimeListener(OnChangeTimeListener listener){
		this.listener = listener;
	}

	public interface OnChangeTimeListener{
		void setDate(String startDate,String endDate);
	}


	private class datelistener implements DatePickerDialog.OnDateSetListener {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {

			if(isStart){
				// monthOfYear is 0-based, hence the +1, and there is no zero padding, so
				// monthOfYear 0 with dayOfMonth 5 gives year-1-5; the listener gets the encoded
				// string and the button shows the plain one.
				startDate = URLEncoder.encode(year + "-" + (monthOfYear+1) + "-" + dayOfMonth);
				if (startTimeButton != null){
					startTimeButton.setText(year+ "-" + (monthOfYear+1) + "-" + dayOfMonth);
				}
			}else{
				endDate = URLEncoder.encode(year + "-" + (monthOfYear+1) + "-" + dayOfMonth);
				if (endTimeButton != null){
					endTimeButton.setText(year+ "-" + (monthOfYear+1) + "-" + dayOfMonth);
				}
			}
		}
	}
}
