/*
 * A non-cancelable weekly sign-in dialog: from the number of days already signed it draws seven
 * day images and six connector lines, choosing signed or unsigned URLs from ClientManager.
 * Pressing sign-in calls ServiceManager.signIn. On success it refreshes the account, opens
 * SignInAwardDialog with the returned value as the award day, and closes itself. The close button
 * only dismisses.
 */
package com.velvabex.zww.biz.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvabex.zww.data.DefaultCallback;
import com.velvabex.zww.data.impl.ClientManager;
import com.velvabex.zww.data.impl.ServiceManager;
import com.zego.wawaji.R;

import java.util.List;

public class SignInDialog extends Dialog {

    @BindView(R.id.day_1)
    SimpleDraweeView mDay1;
    @BindView(R.id.day_2)
    SimpleDraweeView mDay2;
    @BindView(R.id.day_3)
    SimpleDraweeView mDay3;
    @BindView(R.id.day_4)
    SimpleDraweeView mDay4;
    @BindView(R.id.day_5)
    SimpleDraweeView mDay5;
    @BindView(R.id.day_6)
    SimpleDraweeView mDay6;
    @BindView(R.id.day_7)
    SimpleDraweeView mDay7;
    @BindView(R.id.join_1)
    ImageView mJoin1;
    @BindView(R.id.join_2)
    ImageView mJoin2;
    @BindView(R.id.join_3)
    ImageView mJoin3;
    @BindView(R.id.join_4)
    ImageView mJoin4;
    @BindView(R.id.join_5)
    ImageView mJoin5;
    @BindView(R.id.join_6)
    ImageView mJoin6;
    @BindView(R.id.signInCount)
    TextView mSignInDayCount;

    /**
     * The count of days already signed, as passed by MainActivity; day n counts as signed when
     * this value is at least n.
     */
    private int mSignInDays = 0;

    public SignInDialog(@NonNull Context context, int signInDays) {
        super(context, R.style.share_dialog);
        mSignInDays = signInDays;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_in);
        ButterKnife.bind(this);
        setCancelable(false);

        // sign_in_count is a format string that receives the day count.
        mSignInDayCount.setText(String.format(getContext().getString(R.string.sign_in_count), mSignInDays));
        // days already signed show the "signed" image, the rest the "not signed" one
        List<String> unsigned = ClientManager.getInstance().getSignNotUrl();
        List<String> signed = ClientManager.getInstance().getSignedUrl();
        // Both URL lists must hold exactly seven entries, one for each day, or the dialog closes
        // itself once it is shown (while it is being created it is not showing yet).
        if (unsigned!= null && unsigned.size() == 7 && signed !=null && signed.size() == 7) {
            // Example: with 3 signed days, days 1 to 3 get the signed images and connectors 1 to 3
            // the done line, while days 4 to 7 and connectors 4 to 6 stay unsigned.
            mDay1.setImageURI(mSignInDays < 1 ? unsigned.get(0) : signed.get(0));
            mJoin1.setImageResource(mSignInDays < 1 ? R.drawable.sign_line: R.drawable.sign_line_done);
            mDay2.setImageURI(mSignInDays < 2 ? unsigned.get(1) : signed.get(1));
            mJoin2.setImageResource(mSignInDays < 2 ? R.drawable.sign_line: R.drawable.sign_line_done);
            mDay3.setImageURI(mSignInDays < 3 ? unsigned.get(2) : signed.get(2));
            mJoin3.setImageResource(mSignInDays < 3 ? R.drawable.sign_line : R.drawable.sign_line_done);
            mDay4.setImageURI(mSignInDays < 4 ? unsigned.get(3) : signed.get(3));
            mJoin4.setImageResource(mSignInDays < 4 ? R.drawable.sign_line : R.drawable.sign_line_done);
            mDay5.setImageURI(mSignInDays < 5 ? unsigned.get(4) : signed.get(4));
            mJoin5.setImageResource(mSignInDays < 5 ? R.drawable.sign_line : R.drawable.sign_line_done);
            mDay6.setImageURI(mSignInDays < 6 ? unsigned.get(5) : signed.get(5));
            // The sixth connector, which leads to day seven, uses a different drawable pair from
            // the first five.
            mJoin6.setImageResource(mSignInDays < 6 ? R.drawable.sign_l : R.drawable.sign_l_done);
            mDay7.setImageURI(mSignInDays < 7 ? unsigned.get(6) : signed.get(6));
        } else {
            mDay1.post(this::dismiss);
        }
    }

    @OnClick(R.id.btn_sign_in)
    void onSignIn() {
        signIn();
    }

    @OnClick(R.id.btn_close)
    void onClose() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Does nothing when the dialog is not showing, so the fallback posted in onCreate, the close
        // button and the call after sign-in cannot dismiss twice.
        if (isShowing()) {
            super.dismiss();
        }
    }

    private void signIn() {
        ServiceManager.getInstance().signIn(new DefaultCallback<Integer>(getContext()) {
            @Override
            protected void onDataSuccess(Integer data) {
                // The account is fetched again, with no callback, before the award dialog opens.
                ServiceManager.getInstance().getAccount();
                // The award dialog is built from this dialog's context and shown before this one
                // is dismissed.
                SignInAwardDialog dialog = new SignInAwardDialog(SignInDialog.this.getContext(), data);
                dialog.show();
                SignInDialog.this.dismiss();
            }
        });
    }
}
