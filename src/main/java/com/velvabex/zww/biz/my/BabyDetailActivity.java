/*
 * Shows one finished game's prize: its image, name, id, end time, result, coin value and where the
 * prize stands between exchange and delivery. The GameInfo arrives serialized in the intent under
 * "data" and is read once in onCreate, and it stays the one piece of shared state. onCreate fills
 * the fixed fields, and setStatus derives the status line and which action panels show.
 * Game-status events patch the status fields and rerun setStatus. The exchange button opens a
 * confirm dialog, and once the server returns a non-empty status list, it refreshes the account
 * and hides the actions.
 */
package com.velvabex.zww.biz.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvabex.zwsrv.app.model.GameInfo;
import com.velvabex.zwsrv.app.model.GameStatusInfo;
import com.velvabex.zww.biz.BaseActivity;
import com.velvabex.zww.biz.address.AddressRequestActivity;
import com.velvabex.zww.biz.my.dialog.RechangeDialog;
import com.velvabex.zww.data.DefaultCallback;
import com.velvabex.zww.data.impl.AccountManager;
import com.velvabex.zww.data.impl.ServiceManager;
import com.velvabex.zww.eventbus.BaseEvent;
import com.velvabex.zww.eventbus.EventGameStatus;
import com.velvabex.zww.util.TimeUtil;
import com.velvabex.zww.util.ToastUtil;
import com.zego.wawaji.R;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BabyDetailActivity extends BaseActivity {

    @BindView(R.id.image)
    SimpleDraweeView mImageView;
    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.time)
    TextView mTimeView;
    @BindView(R.id.status)
    TextView mStatusView;
    @BindView(R.id.count)
    TextView mCountView;
    @BindView(R.id.baby_id)
    TextView mIdView;
    @BindView(R.id.baby_status)
    TextView mBabyStatusView;
    @BindView(R.id.baby_point)
    TextView mBabyPointView;
    @BindView(R.id.point_layout)
    View mPointLayout;
    @BindView(R.id.point_rechange_layout)
    View mPointRechangeLayout;
    @BindView(R.id.request_layout)
    View mRequestLayout;

    /**
     * Set in onCreate from the intent and changed by onMessageEvent. Every method below reads it,
     * so none of them may run before onCreate.
     */
    GameInfo mGameInfo;

    /**
     * GameInfo travels as a Serializable extra. The "data" key here must match the key read in
     * onCreate.
     */
    public static final void startActivity(Context context, GameInfo gameInfo) {
        Intent intent = new Intent(context, BabyDetailActivity.class);
        intent.putExtra("data", gameInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();

        mGameInfo = (GameInfo) getIntent().getSerializableExtra("data");
        // The image is set only when a URL is present. An empty or null URL leaves the view as the
        // layout defines it.
        if (!TextUtils.isEmpty(mGameInfo.getImageUrl())) {
            mImageView.setImageURI(mGameInfo.getImageUrl());
        }

        mNameView.setText(mGameInfo.getName());
        // The id is turned into a String first, because setText with a plain int would be read as
        // a string resource id.
        mIdView.setText(String.valueOf(mGameInfo.getGameId()));

        mTimeView.setText(TimeUtil.sSimpleDateFormat.format(new Date(mGameInfo.getEndTime())));
        // Only a result of exactly 1 shows success in red. Any other value, including 0, shows
        // fail in gray.
        if (mGameInfo.getResult() == 1) {
            mStatusView.setTextColor(getResources().getColor(R.color.text_red));
            mStatusView.setText(getString(R.string.success));
        } else {
            mStatusView.setTextColor(getResources().getColor(R.color.text_gray));
            mStatusView.setText(getString(R.string.fail));
        }

        mBabyPointView.setText(String.valueOf(mGameInfo.getExchangeCoins()));
        mCountView.setText("1");

        // The status text and panel visibility depend on five flags, so they are worked out in
        // setStatus, which onMessageEvent also calls after an update.
        setStatus();
    }

    /**
     * Exchange is checked before delivery, so a game with both isExchange and isDelivery equal to
     * 1 is treated as an exchange. Example: isExchange 0, isDelivery 1, shippingStatus 0 and
     * signinStatus 1 gives 已签收 and hides both panels. All flags at 0 gives 寄存中 and leaves the
     * panels as they are.
     */
    private void setStatus() {
        if (mGameInfo.getIsExchange() == 1) {
            // An exchange that is still pending keeps both panels visible; only a completed
            // exchange hides them.
            if (mGameInfo.getExchangeStatus() == 1) {
                mBabyStatusView.setText("已兑换");
                mRequestLayout.setVisibility(View.GONE);
                mPointRechangeLayout.setVisibility(View.GONE);
            } else {
                mBabyStatusView.setText("未兑换");
            }
        } else if (mGameInfo.getIsDelivery() == 1) {
            // Shipping is checked before sign-in, so a shippingStatus of 1 shows 邮寄中 even when
            // signinStatus is also 1.
            if (mGameInfo.getShippingStatus() == 1) {
                mBabyStatusView.setText("邮寄中");
            } else if (mGameInfo.getSigninStatus() == 1) {
                mBabyStatusView.setText("已签收");
            } else {
                mBabyStatusView.setText("未发货");
            }
            // Once delivery is set, both the address request panel and the exchange panel are
            // hidden, whatever the shipping state.
            mRequestLayout.setVisibility(View.GONE);
            mPointRechangeLayout.setVisibility(View.GONE);
        } else {
            mBabyStatusView.setText("寄存中");
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof EventGameStatus) {
            EventGameStatus gameStatus = (EventGameStatus) event;
            if (gameStatus.list != null) {
                for (GameStatusInfo statusInfo : gameStatus.list) {
                    if (statusInfo.getGameId() == mGameInfo.getGameId()) {
                        mGameInfo.setExchangeStatus(statusInfo.getExchangeStatus());
                        mGameInfo.setShippingStatus(statusInfo.getShippingStatus());
                        mGameInfo.setSigninStatus(statusInfo.getSigninStatus());
                        mGameInfo.setIsExchange(statusInfo.getIsExchange());
                        mGameInfo.setIsDelivery(statusInfo.getIsDelivery());
                        setStatus();
                        // The scan stops at the first entry for this game, so later entries with
                        // the same id are ignored.
                        break;
                    }
                }
            }
        }
    }

    @OnClick(R.id.change_point)
    void clickRechange() {
        RechangeDialog dialog = new RechangeDialog(this, mGameInfo.getExchangeCoins());
        dialog.show();

        dialog.setDialogClickListener(new RechangeDialog.OnDialogClickListener() {
            @Override
            public void onSureClickListener() {
                // On confirm, the dialog closes and a HUD covers the wait for wawaToCoins. Both
                // callback paths below dismiss the HUD.
                dialog.dismiss();

                showHUD("");
                ServiceManager.getInstance().wawaToCoins(mGameInfo.getGameId(), new DefaultCallback<List<GameStatusInfo>>(BabyDetailActivity.this) {
                    @Override
                    protected void onDataSuccess(List<GameStatusInfo> data) {
                        dismissHUD();
                        // A null or empty list counts as failure, and any non-empty list counts as
                        // success without its entries being read. On success the account is
                        // refreshed through AccountManager, and the views get the same
                        // completed-exchange state that setStatus would set.
                        if (data != null && data.size() > 0) {
                            AccountManager.getInstance().updateAccountInfo();
                            mBabyStatusView.setText("已兑换");
                            mRequestLayout.setVisibility(View.GONE);
                            mPointRechangeLayout.setVisibility(View.GONE);
                        }
                        else {
                            ToastUtil.show(BabyDetailActivity.this, "兑换失败");
                        }
                    }

                    @Override
                    public void onException(int code, String reason) {
                        // The superclass handler runs first, then the HUD is removed and a failure
                        // toast is shown, so the HUD does not stay up after an error.
                        super.onException(code, reason);

                        dismissHUD();
                        ToastUtil.show(BabyDetailActivity.this, "兑换失败");
                    }
                });
            }
        });

    }

    @OnClick(R.id.request)
    void clickRequest() {
        AddressRequestActivity.startActivity(this);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_babydetail;
    }
}
