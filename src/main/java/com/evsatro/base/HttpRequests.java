package com.evsatro.base;

import com.alibaba.fastjson.JSONObject;
import com.evsatro.http.HttpMethod;
import com.evsatro.http.JSONCallBack;
import com.evsatro.util.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;

import java.util.Map;

import okhttp3.Call;

/**
 * The request behind the bases' doHttp: a GET or POST with the session headers, tagged for
 * cancelTag, whose JSON reply (or null on a failure or a body that is not JSON) goes to the
 * screen's onHttpRequest on the main thread.
 */
final class HttpRequests {
    interface Receiver {
        void onHttpRequest(int flag, JSONObject res);
    }

    private HttpRequests() {
    }

    static void send(int flag, HttpMethod method, String url, Map<String, ?> params, Class<?> tag, Receiver receiver) {
        OkHttpRequestBuilder<?> builder = method == HttpMethod.POST ? OkHttpUtils.post() : OkHttpUtils.get();
        builder.url(url).headers(CommonUtils.getHeader()).tag(tag);
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getValue() != null) builder.addParams(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        builder.build().execute(new JSONCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                receiver.onHttpRequest(flag, null);
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                receiver.onHttpRequest(flag, response);
            }
        });
    }
}
