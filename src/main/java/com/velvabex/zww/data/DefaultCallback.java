/*
 * ApiCallback that hands data to onDataSuccess and shows a failure's reason as a toast.
 */
package com.velvabex.zww.data;

import android.content.Context;

import com.velvabex.zww.util.ToastUtil;

public abstract class DefaultCallback<T> implements ApiCallback<T> {
    protected Context mContext;

    public DefaultCallback(Context context) {
        mContext = context;
    }

    protected abstract void onDataSuccess(T data);

    @Override
    public void onDataReceived(T data) {
        onDataSuccess(data);
    }

    @Override
    public void onProgress(Object tag, int progress) {
    }

    @Override
    public void onException(int code, String reason) {
        ToastUtil.show(mContext, reason);
    }
}
