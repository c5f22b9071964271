// Stand-in for okhttputils' GetBuilder (com.zhy.http.okhttp, not served here): a GET request with
// the params in the query string.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        HttpUrl parsed = HttpUrl.get(url);
        HttpUrl.Builder query = parsed.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet())
            if (e.getKey() != null && e.getValue() != null) query.addQueryParameter(e.getKey(), e.getValue());
        return new RequestCall(requestBuilder().url(query.build()).get().build());
    }
}
