/*
 * Startup screen that first makes sure the user has accepted the service agreements, then checks
 * for a newer app version, and finally routes to the right first screen. Control runs as a chain
 * of network callbacks: fetchData opens the agreement step, which leads to getNewVersion once the
 * agreement is confirmed (or at once if the device config says it was already shown).
 * getNewVersion either ends in launchActivity or opens the update dialog, whose buttons lead to
 * launchActivity, to in-app download and install, or to closing the app. Every request is tagged
 * with this class so onDestroy can cancel the ones still pending.
 */
package com.evsatro.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.runfastpeisong.BuildConfig;
import com.example.runfastpeisong.R;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.evsatro.application.RunFastApplication;
import com.evsatro.base.BaseActivity;
import com.evsatro.global.GlobalVariables;
import com.evsatro.http.JSONCallBack;
import com.evsatro.http.UrlConstants;
import com.evsatro.model.Agreement;
import com.evsatro.normalMode.activities.NormalModeActivity;
import com.evsatro.util.CommonFuncKt;
import com.evsatro.util.CommonUtils;
import com.evsatro.util.DeviceConfigUtil;
import com.evsatro.util.DialogUtils;
import com.evsatro.util.SharedPreferenceUtil;
import com.evsatro.util.ThreadManager;
import com.evsatro.util.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zy.devicelibrary.UtilsApp;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.Call;

public class StartActivity extends BaseActivity {
    /**
     * Time in milliseconds of the last back press that showed the exit toast; a second press less
     * than 2000 ms after it closes the screen.
     */
    private long exitTime = 0;
    /**
     * Created anew by createProgressDialog right before each download; the download callbacks
     * update and dismiss this instance.
     */
    private ProgressDialog progressDialog = null;
    private AlertDialog.Builder alertDialogBuilder;
    /**
     * First-launch flag, read from the "isone" preference in initView with true as default;
     * launchActivity routes on it and then stores false.
     */
    private boolean isOne;
    private boolean mForceGoMain = false;
    /**
     * Bound to the main looper; its pending messages are dropped both when leaving through
     * launchActivity and in onDestroy.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏和状态栏
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        setContentView(R.layout.activity_start);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initView() {
        // A missing preference counts as a first launch, so a fresh install takes the first-launch
        // branch in launchActivity.
        isOne = SharedPreferenceUtil.getBoolean("isone", true);
    }

    @Override
    protected void fetchData() {
        // Starts the agreement, version check and routing chain; nothing else moves this screen
        // forward.
        showAgreeDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    /**
     * Each outcome of the version request ends in either the update dialog or launchActivity, so a
     * failed or empty response never leaves the user stuck here.
     */
    private void getNewVersion() {
        OkHttpUtils.get()
                .url(getString(R.string.url_updata))
                .tag(StartActivity.class)
                .build()
                .execute(new JSONCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        launchActivity();
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        if (response == null) {
                            launchActivity();
                            return;
                        }
                        // When the oem string resource is "0", the version fields sit inside a
                        // "data" object and are unwrapped here; otherwise the top-level object is
                        // read directly.
                        if (getString(R.string.oem).equals("0"))
                            response = response.getJSONObject("data");
                        if (response != null) {
                            //服务器大于手机
                            if (response.getIntValue("versionCode") > BuildConfig.VERSION_CODE) {
                                showUpdate(response);
                            } else {
                                launchActivity();
                            }
                        } else {
                            launchActivity();
                        }
                    }
                });
    }

    /**
     * Dismissing with the back key or choosing cancel both continue to launchActivity, so the
     * update can be skipped unless the description marks it as mandatory.
     */
    private void showUpdate(JSONObject data) {//显示更新对话框
        alertDialogBuilder = new AlertDialog.Builder(StartActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        alertDialogBuilder.setTitle("检测到新版本");
        if (!TextUtils.isEmpty(data.getString("description")))
            alertDialogBuilder.setMessage("更新内容如下:\n" + data.getString("description"));
        alertDialogBuilder.setPositiveButton("升级", (di, i) -> downApkInApp(data.getString("downUrl")));
        alertDialogBuilder.setNegativeButton("取消", (dialog, which) -> launchActivity());
        alertDialogBuilder.setOnCancelListener((di) -> launchActivity());
        // If the description carries the stop-maintenance sentence, the dialog cannot be cancelled
        // and the negative button is replaced by one that closes the app, leaving upgrade as the
        // only way forward.
        if (!TextUtils.isEmpty(data.getString("description")))
            if (data.getString("description").contains("您当前使用的版本过低，已停止维护，请更新到最新应用。")) {
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setNegativeButton("退出应用", (dialog, which) -> StartActivity.this.finish());
            }
        // The buttons exist only after show() has built the dialog, so their colours are set
        // afterwards.
        AlertDialog dialog = alertDialogBuilder.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(CommonFuncKt.colorResources(R.color.main));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(CommonFuncKt.colorResources(R.color.main));
    }

    /**
     * Downloads the package into the app's private files directory as distributor.apk; if
     * downloading or installing fails, the URL is handed to a viewer app through ACTION_VIEW and
     * this screen closes.
     */
    private void downApkInApp(String url) {//应用内下载
        createProgressDialog();
        OkHttpUtils.get()
                .url(url)
                .tag(StartActivity.class)
                .build()
                .execute(new FileCallBack(getFilesDir().getAbsolutePath(), "distributor.apk") {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Converts the 0 to 1 fraction to the dialog's 0 to 100 range, for example
                        // 0.37 becomes 37.
                        int data = (int) (progress * 100);
                        progressDialog.setProgress(data);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CommonUtils.toast("下载失败");
                        progressDialog.dismiss();
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        StartActivity.this.finish();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        progressDialog.dismiss();
                        try {
                            // Asks the permission library to install the downloaded file; any
                            // exception it throws falls back to opening the URL externally.
                            AndPermission.with(StartActivity.this)
                                    .install()
                                    .file(response)
                                    .start();
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.toast("安装失败");
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            StartActivity.this.finish();
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//再次按下返回退出应用
        // Within 2000 ms of the previous toast the screen finishes; for example presses at 1000 ms
        // and 2500 ms are 1500 ms apart, so the second one closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.INSTANCE.toast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
                return true;
            }
            StartActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void createProgressDialog() {
        progressDialog = new ProgressDialog(StartActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("app升级下载");
        progressDialog.setProgress(-progressDialog.getProgress());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIcon(com.binioter.guideview.R.mipmap.ic_launcher);
        progressDialog.setMessage("下载中，请稍后...");
        progressDialog.show();
    }

    /**
     * Chooses the next screen from the is_oem integer resource, the first-launch flag and whether
     * a token is stored; only the first-launch target differs between the two modes.
     */
    private void launchActivity() {
        try {
            UtilsApp.init(RunFastApplication.getAppInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        if (getResources().getInteger(R.integer.is_oem) == 1) {
            // In OEM mode a first launch goes straight to login, and later launches go to login
            // only when the token is empty.
            if (isOne) intent.setClass(StartActivity.this, LoginActivity.class);
            else if (TextUtils.isEmpty(GlobalVariables.INSTANCE.getToken())) {
                intent.setClass(StartActivity.this, LoginActivity.class);
            } else intent.setClass(StartActivity.this, NormalModeActivity.class);
        } else {
            // Outside OEM mode a first launch shows ViewPagerActivity; later launches use the same
            // token check as above.
            if (isOne) intent.setClass(StartActivity.this, ViewPagerActivity.class);
            else if (TextUtils.isEmpty(GlobalVariables.INSTANCE.getToken())) {
                intent.setClass(StartActivity.this, LoginActivity.class);
            } else intent.setClass(StartActivity.this, NormalModeActivity.class);
        }
        // Stored before leaving, so every later start skips the first-launch branch.
        SharedPreferenceUtil.putBoolean("isone", false);
        startActivity(intent);
        mHandler.removeCallbacksAndMessages(null);
        finish();
    }

    private void showAgreeDialog() {
        // The agreement request is made only while the device config flag is false; once it is
        // true the flow goes directly to the version check.
        if (!DeviceConfigUtil.getBoolean("showAgreementDialog", false)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "1");
            map.put("is_origin", "1");
            map.put("is_login", "1");
            OkHttpUtils.get().url(UrlConstants.GET_AGREEMENTS).params(map).headers(CommonUtils.getHeader()).tag(StartActivity.class).build().execute(new JSONCallBack() {
                @Override
                public void onResponse(JSONObject response, int id) {
                    try {
                        // Keeps the raw agreement JSON in preferences before parsing; a parse
                        // failure or null response lands in the catch block, which closes the
                        // screen.
                        SharedPreferenceUtil.putString("agreements", response.getString("data"));
                        List<Agreement> agreements = JSON.parseArray(response.getString("data"), Agreement.class);
                        // The callback passed in runs the version check, so getNewVersion follows
                        // only after the agreement dialog calls it.
                        DialogUtils.INSTANCE.showAgreement(agreements, StartActivity.this, false, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                getNewVersion();
                                return null;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtils.toast("网络异常");
                        finish();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed agreement request closes the screen instead of continuing to the
                    // next step.
                    CommonUtils.toast("网络异常");
                    finish();
                }
            });
        } else {
            getNewVersion();
        }
    }

    private void adCount(int i, String msg) {
        HashMap<String, String> map = new HashMap<>();
        map.put("app_name", "快跑者配送端");
        map.put("code", String.valueOf(i));
        map.put("error_info", msg);
        ThreadManager.getThreadPollProxy().execute(() -> {
            try {
                OkHttpUtils.post().url(UrlConstants.UPLOAD_ADVERTISEMENT_COUNT).params(map).build().execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels every request tagged with this class, so no pending callback opens dialogs or
        // activities after the screen is gone.
        OkHttpUtils.getInstance().cancelTag(StartActivity.class);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
