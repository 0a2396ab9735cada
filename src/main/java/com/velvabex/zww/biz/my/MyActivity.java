/*
 * Profile screen. It shows the signed-in user's avatar, name, id and coin balance from
 * AccountManager, and sends each menu row to another screen. The header is filled once in
 * onCreate, and only the coin count stays live, redrawn whenever an account-change event arrives.
 * Invite-code entry opens one of two dialogs, depending on whether the user already has an inviter
 * recorded.
 */
package com.velvabex.zww.biz.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvabex.zwsrv.app.model.AccountInfo;
import com.velvabex.zwsrv.app.model.UserInfo;
import com.velvabex.zww.biz.BaseActivity;
import com.velvabex.zww.biz.address.AddressManagerActivity;
import com.velvabex.zww.biz.bill.BillActivity;
import com.velvabex.zww.biz.bill.MyPointActivity;
import com.velvabex.zww.biz.bill.RechargeActivity;
import com.velvabex.zww.biz.message.MessageActivity;
import com.velvabex.zww.biz.message.ServiceActivity;
import com.velvabex.zww.biz.my.dialog.InputCodeDialog;
import com.velvabex.zww.biz.my.dialog.InputCodeDialogTip;
import com.velvabex.zww.biz.setting.SettingActivity;
import com.velvabex.zww.data.impl.AccountManager;
import com.velvabex.zww.eventbus.BaseEvent;
import com.velvabex.zww.eventbus.EventAccountChange;
import com.zego.wawaji.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyActivity extends BaseActivity {

    @BindView(R.id.avatar)
    SimpleDraweeView mAvatarView;
    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.userId)
    TextView mUserIdView;
    @BindView(R.id.count)
    TextView mCountView;

    public static final void startActivity(Context context) {
        Intent intent = new Intent(context, MyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        // An empty or null avatar URL falls back to the bundled ic_avatar drawable instead of
        // leaving the image unset.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getAvatar())) {
            mAvatarView.setImageURI(AccountManager.getInstance().getAvatar());
        } else {
            mAvatarView.setImageResource(R.drawable.ic_avatar);
        }

        mNameView.setText(AccountManager.getInstance().getUserName());
        // Concatenating with "ID:" makes the value plain text, so the resource-id overload of
        // setText is never involved.
        mUserIdView.setText("ID:" + AccountManager.getInstance().getUserId());
        setCoins();
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_me;
    }

    @OnClick(R.id.my_manager)
    void clickManager() {
        AddressManagerActivity.startActivity(this);
    }

    @OnClick(R.id.rechange)
    void clickRecharge() {
        RechargeActivity.startActivity(this);
    }

    @OnClick(R.id.bill)
    void clickBill() {
        BillActivity.startActivity(this);
    }

    @OnClick(R.id.my_baby)
    void clickMyBaby() {
        MyBabyActivity.startActivity(this);
    }

    @OnClick(R.id.my_point)
    void clickMyPoint() {
        MyPointActivity.startActivity(this);
    }

    @OnClick(R.id.my_invite_code)
    void clickMyInviteCode() {
        MyCodeActivity.startActivity(this);
    }

    @OnClick(R.id.input_invite_code)
    void clickInputCode() {
        UserInfo userInfo = AccountManager.getInstance().getUserinfo();
        // A nonzero invitor id means an inviter is already recorded, so the tip dialog is shown
        // instead of the input dialog; 0 is taken as none.
        if(userInfo.getInvitorId() != 0){
            InputCodeDialogTip dialog = new InputCodeDialogTip(this);
            dialog.show();
        }else{
            InputCodeDialog dialog = new InputCodeDialog(this);
            dialog.show();
        }


    }

    @OnClick(R.id.message)
    void clickMessage() {
        MessageActivity.startActivity(this);
    }

    @OnClick(R.id.setting)
    void clickSetting() {
        SettingActivity.startActivity(this);
    }

    @OnClick(R.id.user_service)
    void clickUserService() {
        ServiceActivity.startActivity(this);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof EventAccountChange) {
            setCoins();
        }
    }

    /**
     * Reads the current account info each time it runs. With none loaded, the count shows 0币
     * rather than failing. For example, 25 available coins shows 25币.
     */
    private void setCoins() {
        AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            mCountView.setText(accountInfo.getAvailableCoins() + "币");
        } else {
            mCountView.setText("0币");
        }
    }

}
