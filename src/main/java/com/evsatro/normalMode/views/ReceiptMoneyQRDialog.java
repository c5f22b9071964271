/*
 * Shows the payment QR code for the order in "order_id" and polls its payment status until it is
 * paid. onCreateView builds the views and requests the code image. Once the image is loaded,
 * checkPayStatus runs 3 seconds later and reposts itself every 3 seconds after an error or an
 * unpaid answer. A paid answer closes the dialog and calls onPaySuccess. onDestroyView removes the
 * pending check and cancels the tagged requests.
 */
package com.evsatro.normalMode.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evsatro.http.JSONCallBack;
import com.evsatro.http.UrlConstants;
import com.evsatro.util.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import okhttp3.Call;

/**
 * 到店收款码：显示商户收款二维码（GET_PAY_CODE_IMG），每 3 秒查一次支付状态（CHECK_PAY_CODE_IMG_PAY_STATUS），
 * 支付成功后关闭并回调 onPaySuccess。arguments："order_id"、"order_price"（到店付款金额）。
 */
public class ReceiptMoneyQRDialog extends DialogFragment {
    /**
     * Called once after a paid answer; when null, nobody is told.
     */
    private Function0<Unit> onPaySuccess;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks in onDestroyView matches the one that was
     * posted.
     */
    private final Runnable checkPayStatus = this::checkPayStatus;

    public static ReceiptMoneyQRDialog newInstance(Bundle args) {
        ReceiptMoneyQRDialog dialog = new ReceiptMoneyQRDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public Function0<Unit> getOnPaySuccess() {
        return onPaySuccess;
    }

    public void setOnPaySuccess(Function0<Unit> onPaySuccess) {
        this.onPaySuccess = onPaySuccess;
    }

    private String orderId() {
        // Both requests send this; a missing argument sends an empty id.
        return requireArguments().getString("order_id", "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(requireContext());
        title.setText("请顾客扫码支付：￥" + requireArguments().getString("order_price", ""));
        root.addView(title);
        ImageView qrCode = new ImageView(requireContext());
        // Twelve times 16dp, which gives a 192dp square for the code.
        int size = padding * 12;
        root.addView(qrCode, new LinearLayout.LayoutParams(size, size));
        TextView close = new TextView(requireContext());
        close.setText("关闭");
        close.setPadding(padding, padding, padding, 0);
        close.setOnClickListener(v -> dismissAllowingStateLoss());
        root.addView(close);
        OkHttpUtils.get().url(UrlConstants.GET_PAY_CODE_IMG)
                .headers(CommonUtils.getHeader())
                .addParams("order_id", orderId())
                .tag(ReceiptMoneyQRDialog.class).build()
                .execute(new JSONCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CommonUtils.toast("网络异常");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        // A non-200 answer shows the message and never starts polling.
                        if (response.getIntValue("code") != 200) {
                            CommonUtils.toast(response.getString("message"));
                        } else if (isAdded()) {
                            Glide.with(qrCode).load(response.getJSONObject("data").getString("img")).into(qrCode);
                            handler.postDelayed(checkPayStatus, 3000);
                        }
                    }
                });
        return root;
    }

    private void checkPayStatus() {
        OkHttpUtils.get().url(UrlConstants.CHECK_PAY_CODE_IMG_PAY_STATUS)
                .headers(CommonUtils.getHeader())
                .addParams("order_id", orderId())
                .tag(ReceiptMoneyQRDialog.class).build()
                .execute(new JSONCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error retries in 3 seconds.
                        handler.postDelayed(checkPayStatus, 3000);
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        // After detaching no further check is posted, which ends the polling.
                        if (!isAdded()) return;
                        JSONObject data = response.getJSONObject("data");
                        // Counts as paid only with code 200, a data object and pay_status 1;
                        // anything else, such as pay_status 0, checks again in 3 seconds.
                        if (response.getIntValue("code") == 200 && data != null && data.getIntValue("pay_status") == 1) {
                            CommonUtils.toast("支付成功");
                            dismissAllowingStateLoss();
                            // Runs after the dialog has been dismissed.
                            if (onPaySuccess != null) onPaySuccess.invoke();
                        } else {
                            handler.postDelayed(checkPayStatus, 3000);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(checkPayStatus);
        OkHttpUtils.getInstance().cancelTag(ReceiptMoneyQRDialog.class);
        super.onDestroyView();
    }
}
