/*
 * An ApiCallback for tests that keeps what the app's managers report, with await() running the
 * main looper until they report.
 */
package com.velvabex.zww.host;

import com.velvabex.zww.data.ApiCallback;

public class Recorder<T> implements ApiCallback<T> {
    public boolean done;
    public T data;
    public int code;
    public String reason;

    @Override
    public void onDataReceived(T data) {
        this.data = data;
        done = true;
    }

    @Override
    public void onProgress(Object tag, int progress) {
    }

    @Override
    public void onException(int code, String reason) {
        this.code = code;
        this.reason = reason;
        done = true;
    }

    /** Waits for the report and returns the data; fails when an error was reported instead. */
    public T await() {
        AppHost.await(() -> done);
        if (reason != null || code != 0) {
            throw new AssertionError("error " + code + ": " + reason);
        }
        return data;
    }

    /** Waits for the report and returns the error code; fails when data was reported instead. */
    public int awaitError() {
        AppHost.await(() -> done);
        if (code == 0) {
            throw new AssertionError("no error, data " + data);
        }
        return code;
    }
}
