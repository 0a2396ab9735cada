/*
 * Result callback of the managers' calls, run on the main thread.
 */
package com.velvabex.zww.data;

public interface ApiCallback<T> {
    void onDataReceived(T data);

    void onProgress(Object tag, int progress);

    void onException(int code, String reason);
}
