/*
 * A non-cancelable dialog shows the award image for a given sign-in day, picked from
 * ClientManager's list of award URLs, and its confirm button closes it.
 */
package com.velvabex.zww.biz.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvabex.zww.data.impl.ClientManager;
import com.zego.wawaji.R;

import java.util.List;

public class SignInAwardDialog extends Dialog {

    @BindView(R.id.award)
    SimpleDraweeView awardItem;

    /**
     * The day number counts from 1, and the image at index mDay - 1 is shown.
     */
    private int mDay = 0;

    public SignInAwardDialog(@NonNull Context context, int day) {
        super(context, R.style.share_dialog);
        mDay = day;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_in_award);
        ButterKnife.bind(this);
        setCancelable(false);
        // one award image per day of the week
        List<String> list = ClientManager.getInstance().getAwardUrl();
        // Without exactly seven URLs no image can be chosen, so the dialog closes itself once it
        // is shown (while it is being created it is not showing yet).
        if (list!=null && list.size() == 7) {
            awardItem.setImageURI(list.get(mDay-1));
        } else {
            awardItem.post(this::dismiss);
        }
    }

    @OnClick(R.id.btn_confirm)
    void onConfirm() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Does nothing when the dialog is not showing, so the dismiss posted from onCreate and the
        // button press cannot dismiss twice.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
