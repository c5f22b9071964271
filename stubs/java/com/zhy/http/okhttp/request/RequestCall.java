// Stand-in for okhttputils' RequestCall (com.zhy.http.okhttp, not served here): runs a built request
// on OkHttp, synchronously or with a Callback whose methods all run on the main looper.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public Response execute() throws IOException {
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
    }

    /**
     * onBefore, then onResponse or onError, then onAfter, each on the main looper. The response is
     * parsed on OkHttp's thread; a failed call, a non-2xx answer or a throw from the parsing goes to
     * onError. A call cancelled by tag delivers nothing more.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(final Callback callback) {
        final int id = 0;
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> callback.onBefore(request, id));
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, e, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + request.url());
                    deliver(call, null, callback.parseNetworkResponse(response, id));
                } catch (Exception e) {
                    deliver(call, e, null);
                } finally {
                    response.close();
                }
            }

            private void deliver(Call call, Exception error, Object result) {
                main.post(() -> {
                    if (call.isCanceled()) return;
                    if (error != null) callback.onError(call, error, id);
                    else callback.onResponse(result, id);
                    callback.onAfter(id);
                });
            }
        });
    }
}
