/*
 * Asks whether to exchange a doll for the given number of coins. Confirm calls the listener set
 * with setDialogClickListener (read at click time, so it may be set after show()); cancel closes.
 */
package com.velvabex.zww.biz.my.dialog;

import android.content.Context;

import com.velvabex.zww.dialog.GameCommonDialog;

public class RechangeDialog extends GameCommonDialog {
    private OnDialogClickListener mListener;

    public interface OnDialogClickListener {
        void onSureClickListener();
    }

    public RechangeDialog(Context context, int exchangeCoins) {
        super(context, null);
        setMessage("确定将娃娃兑换成" + exchangeCoins + "金币吗？");
        setShowCancel();
    }

    public void setDialogClickListener(OnDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    public void confirmClick() {
        if (mListener != null) {
            mListener.onSureClickListener();
        }
        dismiss();
    }
}
