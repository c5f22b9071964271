/*
 * Full-screen filter dialog for fund records: a spinner picks a record type and two date pickers
 * pick a start and end day. onItemSelected turns the spinner position into a numeric type code,
 * the two OnDateSetListeners fill start_time and end_time, and btn_search sends all three to the
 * OnSearch listener. The search is only sent when both dates are set or both are empty. The
 * spinner must already be found in initViews before initVariables fills its adapter.
 */
package com.evsatro.views;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.runfastpeisong.R;
import com.evsatro.base.BaseDialogFragment;
import com.evsatro.util.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FundsDetailsDialog  extends BaseDialogFragment implements View.OnClickListener,AdapterView.OnItemSelectedListener{

    private View viewTop;
    private View viewBottom;
    private Spinner spinner;
    private List<String> spinnerItems = new ArrayList<>();
    private TextView tvStartTime;
    private TextView tvEndTime;
    private Button btnSearch;
    /**
     * Holds the mapped code for the selected spinner item; it starts at 0, the same code position
     * 0 maps to.
     */
    private int type;
    /**
     * Today's date from initVariables, with the month 0-based as Calendar returns it and
     * DatePickerDialog expects it; both pickers always open here.
     */
    int year;
    int month;
    int day;
    /**
     * Set as year-M-d by the pickers and empty until then; btn_search checks which are empty to
     * choose what to send.
     */
    private String start_time = "";
    private String end_time = "";
    private OnSearch listener;

    public static FundsDetailsDialog newInstance(Bundle arg){
        FundsDetailsDialog dialog = new FundsDetailsDialog();
        dialog.setArguments(arg);
        return dialog;
    }
    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window is made transparent, padding-free, full-screen and undimmed, so the layout's
        // own top and bottom views cover the rest of the screen and act as tap-to-dismiss areas.
        view = inflater.inflate(R.layout.dialog_founds_details,container,false);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setDimAmount(0);
        spinner = view.findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(this);
        tvStartTime = view.findViewById(R.id.tv_start_time);
        tvStartTime.setOnClickListener(this);
        tvEndTime = view.findViewById(R.id.tv_end_time);
        tvEndTime.setOnClickListener(this);
        btnSearch = view.findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);
        viewTop = view.findViewById(R.id.view_top);
        viewTop.setOnClickListener(this);
        viewBottom = view.findViewById(R.id.view_bottom);
        viewBottom.setOnClickListener(this);
    }

    @Override
    protected void initVariables() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        spinnerItems.add("全部类型");
        spinnerItems.add("配送收入");
        spinnerItems.add("活动奖励");
        spinnerItems.add("配送补贴");
        spinnerItems.add("配送扣减");
        spinnerItems.add("资金提现");
        spinnerItems.add("保险扣费");
        spinnerItems.add("撤单补贴");
        spinnerItems.add("转单费用");
        spinnerItems.add("每日在线时长惩罚");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity,android.R.layout.simple_spinner_item, spinnerItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(0);
    }

    @Override
    protected void fetchData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_top:
                dismiss();
                break;
            case R.id.view_bottom:
                dismiss();
                break;
            case R.id.tv_start_time:
                DatePickerDialog startDialog = new DatePickerDialog(mActivity,new OnStartDatePick(),year,month,day);
                // Capping the picker at the current time keeps future days out of range.
                startDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                startDialog.show();
                break;
            case R.id.tv_end_time:
                DatePickerDialog endDialog = new DatePickerDialog(mActivity,new OnEndDatePick(),year,month,day);
                endDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                endDialog.show();
                break;
            case R.id.btn_search:
                // With both dates set, the bounds are padded to whole days, 00:00:00 for the start
                // and 23:59:59 for the end; with neither set, empty strings go out; with only one
                // set, a toast asks for a time and nothing is sent. The listener must be set
                // through setOnSearch first.
                if(!start_time.isEmpty() && !end_time.isEmpty()){
                    listener.onSearch(type,start_time + " 00:00:00",end_time + " 23:59:59");
                }else if(start_time.isEmpty() && end_time.isEmpty()){
                    listener.onSearch(type,"","");
                }else{
                    CommonUtils.toast("请选择时间");
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // spinner position -> type code sent with the search
        Map<Integer,Integer> map = new HashMap<>();
        // One key for each of the ten spinner positions, so every position has a code; the codes
        // do not follow position order, for example position 2 sends 29 while position 3 sends 2.
        map.put(0,0);
        map.put(1,1);
        map.put(2,29);
        map.put(3,2);
        map.put(4,3);
        map.put(5,4);
        map.put(6,14);
        map.put(7,15);
        map.put(8,21);
        map.put(9,30);
        type = map.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private class OnStartDatePick implements DatePickerDialog.OnDateSetListener{
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is 0-based, hence the +1, and nothing is zero-padded, so monthOfYear 0
            // with dayOfMonth 7 gives year-1-7; the label and start_time hold the same text.
            tvStartTime.setText(year + "-" + (monthOfYear+1) + "-" + dayOfMonth);
            start_time = year + "-" + (monthOfYear+1) + "-" + dayOfMonth;
        }
    }

    private class OnEndDatePick implements DatePickerDialog.OnDateSetListener{
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            tvEndTime.setText(year + "-" + (monthOfYear+1) + "-" + dayOfMonth);
            end_time = year + "-" + (monthOfYear+1) + "-" + dayOfMonth;
        }
    }

    /**
     * type is the mapped code; the two times are either both empty or both full-day bounds.
     */
    public interface OnSearch{
        void onSearch(int type,String start_time,String end_time);
    }

    public void setOnSearch(OnSearch listener){
        this.listener = listener;
    }
}
