// Stand-in for okhttputils' request builder base (com.zhy.http.okhttp, not served here): collects
// url, headers, tag and params; each method returns the concrete builder.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public T headers(Map<String, String> headers) {
        if (headers != null) this.headers.putAll(headers);
        return self();
    }

    public T addParams(String key, String val) {
        params.put(key, val);
        return self();
    }

    public T params(Map<String, String> params) {
        if (params != null) this.params.putAll(params);
        return self();
    }

    /** The request without its method and body; null keys or values are left out. */
    protected Request.Builder requestBuilder() {
        Request.Builder builder = new Request.Builder().tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet())
            if (e.getKey() != null && e.getValue() != null) builder.header(e.getKey(), e.getValue());
        return builder;
    }

    public abstract RequestCall build();
}
