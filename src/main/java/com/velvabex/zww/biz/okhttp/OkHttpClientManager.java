/*
 * One shared OkHttp client that downloads a URL into a local file and reports the file's path,
 * or the failure, on the main thread. Without a target file the download goes to the cache dir
 * under a name taken from the URL, so the same URL reuses one file.
 */
package com.velvabex.zww.biz.okhttp;

import com.velvabex.zww.MyApplication;
import com.velvabex.zww.util.Handlers;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class OkHttpClientManager {
    /**
     * Created lazily under the class lock in getInstance; every caller then shares mClient and its
     * connection pool.
     */
    private static OkHttpClientManager sInstance;
    private final OkHttpClient mClient = new OkHttpClient();

    public interface ResultCallback {
        void onResponse(String filePath);

        void onFailure(Request request, Exception e);
    }

    public static synchronized OkHttpClientManager getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpClientManager();
        }
        return sInstance;
    }

    public void downloadFile(String url, ResultCallback callback) {
        // The same URL always maps to the same file name, so downloading it again overwrites the
        // earlier file.
        downloadFile(url, new File(MyApplication.getContext().getCacheDir(), "dl_" + Integer.toHexString(url.hashCode())), callback);
    }

    public void downloadFile(String url, final File file, final ResultCallback callback) {
        final Request request = new Request.Builder().url(url).build();
        // enqueue runs the call on OkHttp's own threads, so both callbacks below run off the main
        // thread and reach the caller through Handlers.postMain.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures such as no connection or a timeout arrive here without any
                // response.
                fail(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response and the file sink on every path,
                // including the non-2xx throw below.
                try (Response r = response; BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    // A non-2xx status becomes an IOException, so it takes the same cleanup and
                    // failure path as a network error.
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    sink.writeAll(r.body().source());
                } catch (IOException e) {
                    // Removes the partly written file so a failed download does not leave a
                    // truncated file at the target path.
                    file.delete();
                    fail(request, e, callback);
                    return;
                }
                // Posted only after the sink is closed, so the file is complete when the callback
                // reads the path.
                Handlers.postMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(file.getAbsolutePath());
                    }
                });
            }
        });
    }

    private void fail(final Request request, final Exception e, final ResultCallback callback) {
        Handlers.postMain(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(request, e);
            }
        });
    }
}
