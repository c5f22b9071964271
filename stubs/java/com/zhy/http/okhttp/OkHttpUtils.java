// Stand-in for okhttputils' OkHttpUtils (com.zhy.http.okhttp, not served here): entry point of the
// request builders; every request is handed on to one OkHttp 3.14.9 client.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) instance = new OkHttpUtils();
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Cancels the queued and running calls whose request carries this tag. */
    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) cancelIfTagged(call, tag);
        for (Call call : client.dispatcher().runningCalls()) cancelIfTagged(call, tag);
    }

    private static void cancelIfTagged(Call call, Object tag) {
        if (tag != null && tag.equals(call.request().tag())) call.cancel();
    }
}
