package com.evsatro.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.alibaba.fastjson.JSONObject;
import com.evsatro.http.HttpMethod;
import com.evsatro.views.LoadingDialog;
import com.example.runfastpeisong.R;

import java.util.Map;

/**
 * The base of the screens with a view binding: the binding is made on first use (a screen may
 * read it before onCreate), onCreate sets it as the content view and calls initView.
 */
public abstract class BaseViewBindActivity<VB extends ViewBinding> extends AppCompatActivity {
    private VB viewBinding;
    private LoadingDialog progressDialog;

    public VB getBinding() {
        if (viewBinding == null) viewBinding = getViewBinding(getLayoutInflater());
        return viewBinding;
    }

    public abstract VB getViewBinding(LayoutInflater inflater);

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().getRoot());
        initView();
    }

    /** GET or POST `url` with the session headers; the reply, or null when it failed, goes to onHttpRequest(flag, …). */
    protected <T> void doHttp(int flag, HttpMethod method, String url, Map<String, ?> params, Class<? extends T> tag) {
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
