/*
 * Main screen for campus mode: two top tabs switch between a merchant fragment and a station
 * fragment inside one container, and further buttons open the personal center and the
 * collect-merchant screen. On setup it reads the cached user, starts or stops the location service
 * after a 5 second delay based on the user's position-upload field, registers a battery receiver,
 * and shows the first fragment. A new intent can select the top tab and the merchant sub-tab
 * through its "top" and "tab" extras. onDestroy reverses the setup by clearing the delayed task,
 * stopping the service, unregistering the receiver and cancelling tagged requests.
 */
package com.evsatro.campus.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.runfastpeisong.R;
import com.evsatro.activity.NewMineCenterActivity;
import com.evsatro.base.BaseActivity;
import com.evsatro.campus.fragments.MerchantFragment;
import com.evsatro.campus.fragments.StationFragment;
import com.evsatro.global.GlobalVariables;
import com.evsatro.http.HttpMethod;
import com.evsatro.http.UrlConstants;
import com.evsatro.model.User;
import com.evsatro.normalMode.activities.NormalModeActivity;
import com.evsatro.receivers.BatteryReceiver;
import com.evsatro.services.LocationService;
import com.evsatro.util.AliLogSaveUtil;
import com.evsatro.util.CommonFuncKt;
import com.evsatro.util.CommonUtils;
import com.evsatro.util.PushHelper;
import com.evsatro.util.SharedPreferenceUtil;
import com.evsatro.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

public class CampusMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Copy of the global user taken in loadUserInfo; refreshed whenever loadUserInfo runs again.
     */
    private User user;

    /**
     * Request flags passed to doHttp and matched in onHttpRequest to know which request a response
     * belongs to.
     */
    private final int GET_SELF_COURIER = 0x01;
    private final int UPDATE_COURIER_TRUE = 0x02;
    private final int UPDATE_COURIER_FALSE = 0x03;

    private TextView tvTop1;
    private TextView tvTop2;
    private FrameLayout flContent;
    private ImageButton btnCenter;

    /**
     * Index 0 holds the merchant fragment and index 1 the station fragment; lastShowFragment is an
     * index into this array.
     */
    private Fragment[] fragments;
    private MerchantFragment merchantFragment;
    private StationFragment stationFragment;
    private int lastShowFragment = 0;
    // posts the delayed start or stop of the location service; emptied at onDestroy
    private final Handler handler = new Handler();
    private ImageButton btnCollect;
    private BatteryReceiver mBatteryReceiver;

    @Override
    protected void fetchData() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_campus_main);
        tvTop1 = findViewById(R.id.tv_top1);
        tvTop1.setOnClickListener(this);
        tvTop2 = findViewById(R.id.tv_top2);
        tvTop2.setOnClickListener(this);

        btnCenter = findViewById(R.id.btn_center);
        btnCenter.setOnClickListener(this);

        flContent = findViewById(R.id.fl_content);

        btnCollect = findViewById(R.id.btn_collect);
        btnCollect.setOnClickListener(this);
    }

    @Override
    protected void initVariables() {
        // initFragments must run before the transaction below, which adds fragments[0] to the
        // container.
        loadUserInfo();
        registerBatteryReceiver();
        initFragments();
        lastShowFragment = 0;
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_content, fragments[0])
                .show(fragments[0])
                .commit();
    }

    /**
     * Reads the position-upload field of the global user: "0" schedules a service start and "-1" a
     * service stop, both 5000 ms later; any other value leaves the service as it is.
     */
    private void loadUserInfo() {
        user = GlobalVariables.INSTANCE.getUser();
        // "0" 开启定位服务，"-1" 停止定位服务
        if (GlobalVariables.INSTANCE.getUser().getCourier_position_upload().equals("0")) {
            handler.postDelayed(this::startLocationService,5000);
        } else if(GlobalVariables.INSTANCE.getUser().getCourier_position_upload().equals("-1")) {
            handler.postDelayed(this::stopLocationService,5000);
        }

        //设置接收通知的tag
        PushHelper.INSTANCE.setTags();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Missing extras default to 0, so a bare intent selects the merchant tab and its first
        // sub-tab.
        switchFragment(intent.getIntExtra("top", 0));
        changeMerchantFragmentTab(intent.getIntExtra("tab", 0));
    }

    private void changeMerchantFragmentTab(int tab) {
        merchantFragment.switchTab(tab);
    }

    private void initFragments() {
        merchantFragment = MerchantFragment.newInstance("");
        stationFragment = StationFragment.newInstance("");
        fragments = new Fragment[]{merchantFragment, stationFragment};
    }

    /**
     * Expects top to be 0 or 1; repeats of the current tab return early, and otherwise the tab
     * styles, the collect button's visibility and the visible fragment are swapped.
     */
    private void switchFragment(int top) {
        if (lastShowFragment == top) {
            return;
        }
        if (top == 0) {
            tvTop1.setTextColor(CommonFuncKt.colorResources(R.color.transit_blue));
            tvTop1.setBackground(CommonFuncKt.drawableResources(R.drawable.bg_corner_left_5dp_solid_white, null));
            tvTop2.setTextColor(CommonFuncKt.colorResources(R.color.text_disabled));
            tvTop2.setBackground(CommonFuncKt.drawableResources(R.drawable.bg_corner_right_5dp_stroke_grey));
            btnCollect.setVisibility(View.VISIBLE);
        }
        if (top == 1) {
            tvTop2.setTextColor(CommonFuncKt.colorResources(R.color.transit_blue));
            tvTop2.setBackground(CommonFuncKt.drawableResources(R.drawable.bg_corner_right_5dp_solid_white));
            tvTop1.setTextColor(CommonFuncKt.colorResources(R.color.text_disabled));
            tvTop1.setBackground(CommonFuncKt.drawableResources(R.drawable.bg_corner_left_5dp_stroke_grey));
            btnCollect.setVisibility(View.GONE);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(fragments[lastShowFragment]);
        // A fragment is added to the container only the first time it is selected, and from then
        // on it is only hidden and shown, which keeps its state between switches.
        if (!fragments[top].isAdded()) ft.add(R.id.fl_content, fragments[top]);
        ft.show(fragments[top]).commit();
        lastShowFragment = top;
    }


    @Override
    protected void onHttpRequest(int flag, JSONObject res) {
        if (res == null) {
            CommonUtils.toast("网络异常");
            return;
        }
        if (res.getIntValue("code") == 200) {
            switch (flag) {
                case GET_SELF_COURIER:
                    // Replaces the global user and its cached JSON, then reruns loadUserInfo so
                    // the location service follows the new position-upload value.
                    GlobalVariables.INSTANCE.setUser(JSON.parseObject(res.getString("data"), User.class));
                    SharedPreferenceUtil.putString("user", res.getString("data"));
                    loadUserInfo();
                    break;
                case UPDATE_COURIER_FALSE:
                case UPDATE_COURIER_TRUE:
                    break;
            }
        } else {
            CommonUtils.toast(res.getString("message"));
        }
    }

    /**
     * Sends state "0" when isLogin is true and "-1" otherwise, each under its own request flag.
     */
    private void updateCourier(boolean isLogin) {
        HashMap<String, String> params = new HashMap<>();
        if (isLogin) {
            params.put("state", "0");
            doHttp(UPDATE_COURIER_TRUE, HttpMethod.POST, UrlConstants.UPDATE_COURIER, params, NormalModeActivity.class);
        } else {
            params.put("state", "-1");
            doHttp(UPDATE_COURIER_FALSE, HttpMethod.POST, UrlConstants.UPDATE_COURIER, params, NormalModeActivity.class);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top1:
                switchFragment(0);
                break;
            case R.id.tv_top2:
                switchFragment(1);
                break;
            case R.id.btn_center:
                Intent intent = new Intent(this, NewMineCenterActivity.class);
                // Mode 1 is passed as an extra to the personal center screen.
                intent.putExtra("mode", 1);
                startActivity(intent);
                break;
            case R.id.btn_collect:
                startActivity(new Intent(this, CollectMerchantActivity.class));
                break;
        }
    }

    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms
     * finishes the activity.
     */
    private long exitTime = 0; //退出时间


    private void startLocationService() {
        // Starting and stopping go through the application context with the same component intent,
        // so either call targets the same LocationService.
        this.getApplicationContext().startService(new Intent(this, LocationService.class));
    }

    private void stopLocationService() {
        this.getApplicationContext().stopService(new Intent(this, LocationService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AliLogSaveUtil.saveLog("CampusMainActivity onDestroy");
        // Removes a start or stop of the service that is still pending, so it cannot run after the
        // explicit stop below.
        handler.removeCallbacksAndMessages(null);
        stopLocationService();
        unregisterBatteryReceiver();
        OkHttpUtils.getInstance().cancelTag(CampusMainActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//再次按下返回退出应用
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.INSTANCE.toast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void registerBatteryReceiver() {
        mBatteryReceiver = new BatteryReceiver();
        // Registers for battery-change broadcasts; the receiver is kept in a field so onDestroy
        // can unregister the same instance.
        registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private void unregisterBatteryReceiver() {
        // The null check skips unregistering when registerBatteryReceiver never ran.
        if (mBatteryReceiver != null)
            unregisterReceiver(mBatteryReceiver);
    }
}
