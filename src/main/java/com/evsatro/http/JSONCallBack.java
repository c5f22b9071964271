package com.evsatro.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * The callback of the app's requests: the body is parsed to a fastjson JSONObject on the request's thread and
 * handed to onResponse; a body that is not a JSON object, like a failed request, goes to onError.
 */
public abstract class JSONCallBack extends Callback<JSONObject> {
    @Override
    public JSONObject parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body().string();
        JSONObject json = JSON.parseObject(body);
        if (json == null) {
            throw new JSONException("not a JSON object: " + body);
        }
        return json;
    }
}
