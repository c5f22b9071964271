/*
 * Gives fragments a setup order and tracks whether the page is really on screen. Views are built
 * in onCreateView and data work starts in onViewCreated. One visibility flag is recomputed from
 * isResumed and isHidden on resume, pause and hidden changes, and onVisibleToUserChanged runs only
 * when the flag flips. doHttp goes through HttpRequests and drops replies that arrive after the
 * fragment is detached. The loading dialog is created on first show and reused.
 */
package com.evsatro.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.evsatro.http.HttpMethod;
import com.evsatro.views.LoadingDialog;
import com.example.runfastpeisong.R;

import java.util.Map;

/**
 * The base of the fragments without a view binding: initViews assigns `view`, then initVariables
 * and fetchData run. onVisibleToUserChanged reports when the page comes into or goes out of
 * sight, on resume/pause and on show/hide alike, and the user-visible hint follows it.
 */
public abstract class BaseFragment extends Fragment {
    protected View view;
    protected Activity mActivity;
    protected LoadingDialog loadingDialog;
    /**
     * The last reported visibility; it starts false, so the first resume of a shown fragment
     * reports true once.
     */
    private boolean visibleToUser;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so initVariables and fetchData can use the views that
        // initViews set up.
        initVariables();
        fetchData();
    }

    protected abstract void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initVariables();

    protected abstract void fetchData();

    @Override
    public void onResume() {
        super.onResume();
        checkVisibleToUser(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // isResumed() is false once the fragment is pausing, so a page that was visible reports
        // going out of sight here.
        checkVisibleToUser(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passes false to mark a change caused by show or hide rather than by the lifecycle.
        checkVisibleToUser(false);
    }

    private void checkVisibleToUser(boolean invokeInResumeOrPause) {
        // Visible only when both hold; for example, a resumed tab hidden by show/hide gives false.
        boolean visible = isResumed() && !isHidden();
        // Returns early when the value is unchanged, so repeated resume or hide calls notify only
        // once per real change.
        if (visible == visibleToUser) return;
        visibleToUser = visible;
        // Mirrors the flag into the user-visible hint, so getUserVisibleHint agrees with
        // isVisibleToUser.
        setUserVisibleHint(visible);
        onVisibleToUserChanged(visible, invokeInResumeOrPause);
    }

    protected void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
    }

    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    /** GET or POST `url` with the session headers; the reply, or null when it failed, goes to onHttpRequest(flag, …). */
    protected void doHttp(int flag, HttpMethod method, String url, Map<String, ?> params, Class<?> tag) {
        HttpRequests.send(flag, method, url, params, tag, (f, res) -> {
            // onHttpRequest runs only while the fragment is added, so replies that arrive after it
            // was removed are dropped.
            if (isAdded()) onHttpRequest(f, res);
        });
    }

    protected void onHttpRequest(int flag, JSONObject res) {
    }

    protected void showProgressDialog() {
        // Shows no dialog before attach or after detach; otherwise the single dialog is created on
        // first use and reused.
        if (mActivity == null || !isAdded()) return;
        if (loadingDialog == null) loadingDialog = new LoadingDialog(mActivity, R.style.loading_dialog);
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    protected void dismissProgressDialog() {
        // Does nothing when no dialog was ever created or when it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }
}
