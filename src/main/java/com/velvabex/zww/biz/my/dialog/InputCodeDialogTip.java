/*
 * Tells the user an inviter's code is already bound; its only button closes it.
 */
package com.velvabex.zww.biz.my.dialog;

import android.content.Context;

import com.velvabex.zww.dialog.GameCommonDialog;

public class InputCodeDialogTip extends GameCommonDialog {

    public InputCodeDialogTip(Context context) {
        super(context, null);
        setMessage("您已经绑定过邀请码了");
    }
}
