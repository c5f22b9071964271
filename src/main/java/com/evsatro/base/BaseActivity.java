package com.evsatro.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.evsatro.http.HttpMethod;
import com.evsatro.views.LoadingDialog;
import com.example.runfastpeisong.R;

import java.util.Map;

/**
 * The base of the screens without a view binding: onCreate runs initVariables, initView (which
 * sets the content view) and fetchData; doHttp hands each reply to onHttpRequest.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
        initView();
        fetchData();
    }

    protected abstract void initVariables();

    protected abstract void initView();

    protected abstract void fetchData();

    /** GET or POST `url` with the session headers; the reply, or null when it failed, goes to onHttpRequest(flag, …). */
    protected void doHttp(int flag, HttpMethod method, String url, Map<String, ?> params, Class<?> tag) {
        HttpRequests.send(flag, method, url, params, tag, this::onHttpRequest);
    }

    protected void onHttpRequest(int flag, JSONObject res) {
    }

    protected void showProgressDialog() {
        if (isFinishing()) return;
        if (progressDialog == null) progressDialog = new LoadingDialog(this, R.style.loading_dialog);
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
