/*
 * Lets the user bind an inviter by entering the inviter's code. A bound code refreshes the account
 * (the bind pays coins) and closes the dialog; a refused one shows the server's message and keeps
 * the dialog open.
 */
package com.velvabex.zww.biz.my.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velvabex.zww.data.DefaultCallback;
import com.velvabex.zww.data.impl.AccountManager;
import com.velvabex.zww.data.impl.ServiceManager;
import com.velvabex.zww.util.ToastUtil;
import com.zego.wawaji.R;

public class InputCodeDialog extends Dialog implements View.OnClickListener {

    public InputCodeDialog(Context context) {
        super(context, R.style.share_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_code);
        findViewById(R.id.sure).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            dismiss();
            return;
        }
        String code = ((EditText) findViewById(R.id.input_code)).getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(getContext(), "请输入邀请码");
            return;
        }
        ServiceManager.getInstance().inputInviteCode(code, new DefaultCallback<Integer>(getContext()) {
            @Override
            protected void onDataSuccess(Integer data) {
                ToastUtil.show(getContext(), "绑定成功");
                AccountManager.getInstance().updateAccountInfo();
                dismiss();
            }
        });
    }
}
