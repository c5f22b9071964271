// Stand-in for okhttputils' FileCallBack (com.zhy.http.okhttp, not served here): writes the body to
// destFileDir/destFileName, reporting progress on the main looper, and delivers the file.
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws IOException {
        Handler main = new Handler(Looper.getMainLooper());
        File dir = new File(destFileDir);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        byte[] buf = new byte[8192];
        long sum = 0;
        int lastPercent = -1;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                sum += n;
                int percent = total > 0 ? (int) (sum * 100 / total) : -1;
                // Progress is posted only when the whole percentage changes, and just once when
                // the length is unknown (total not above zero), while okhttputils posts progress
                // after every read.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    final float progress = sum * 1.0f / total;
                    main.post(() -> inProgress(progress, total, id));
                }
            }
        }
        return file;
    }
}
