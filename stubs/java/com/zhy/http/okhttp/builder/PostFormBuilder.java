// Stand-in for okhttputils' PostFormBuilder (com.zhy.http.okhttp, not served here): a POST request
// with the params as a form body, or as a multipart form when files are added.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<String[]> fileNames = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    /** name: the form field, filename: the file's name in the request. */
    public PostFormBuilder addFile(String name, String filename, File file) {
        fileNames.add(new String[]{name, filename});
        files.add(file);
        return this;
    }

    @Override
    public RequestCall build() {
        if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet())
                if (e.getKey() != null && e.getValue() != null) multipart.addFormDataPart(e.getKey(), e.getValue());
            for (int i = 0; i < files.size(); i++)
                multipart.addFormDataPart(fileNames.get(i)[0], fileNames.get(i)[1],
                        RequestBody.create(MediaType.parse("application/octet-stream"), files.get(i)));
            return new RequestCall(requestBuilder().url(url).post(multipart.build()).build());
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet())
            if (e.getKey() != null && e.getValue() != null) form.add(e.getKey(), e.getValue());
        return new RequestCall(requestBuilder().url(url).post(form.build()).build());
    }
}
