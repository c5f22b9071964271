/*
 * Gives dialog fragments a fixed setup order inside onCreateView and keeps the host activity for
 * subclasses to use.
 */
package com.evsatro.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** The base of the dialog fragments: initViews assigns `view` (its window is there), then initVariables and fetchData run. */
public abstract class BaseDialogFragment extends DialogFragment {
    protected View view;
    protected Activity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set in onAttach, before onCreateView, so all three setup hooks can already use
        // mActivity.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews(inflater, container, savedInstanceState);
        initVariables();
        fetchData();
        // initViews must assign view, because that field is what is returned here as the
        // fragment's view.
        return view;
    }

    protected abstract void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initVariables();

    protected abstract void fetchData();
}
