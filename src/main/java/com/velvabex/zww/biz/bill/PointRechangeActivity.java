/*
 * Lets the user exchange points for coins after confirming in a dialog. onCreate shows the cached
 * available points and asks ServiceManager how many coins they convert to. It stores that count in
 * mCoinNum and writes it into the input_count text. Tapping change refuses when mCoinNum is 0;
 * otherwise it opens a GameCommonDialog whose confirm sends pointBuyCoin under a HUD and closes
 * the screen on success.
 */
package com.velvabex.zww.biz.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvabex.zww.biz.BaseActivity;
import com.velvabex.zww.data.DefaultCallback;
import com.velvabex.zww.data.impl.AccountManager;
import com.velvabex.zww.data.impl.ServiceManager;
import com.velvabex.zww.dialog.GameCommonDialog;
import com.velvabex.zww.util.ToastUtil;
import com.zego.wawaji.R;

public class PointRechangeActivity extends BaseActivity {

    @BindView(R.id.input_count)
    TextView mCoinCountView;

    @BindView(R.id.point)
    TextView mPointView;

    /**
     * Number of coins the current points can buy. It stays 0 until pointToCoin succeeds, so a tap
     * before the answer arrives counts as not enough points.
     */
    private int mCoinNum;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PointRechangeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        if (AccountManager.getInstance().getAccountInfo() != null) {
            mPointView.setText(String.valueOf(AccountManager.getInstance().getAccountInfo().getAvailablePoints()));
        }

        ServiceManager.getInstance().pointToCoin(new DefaultCallback<Integer>(this) {
            @Override
            protected void onDataSuccess(Integer data) {
                mCoinNum = data;
                mCoinCountView.setText("您可兑换" + data + "个娃娃币");
            }
        });
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_pointrechange;
    }

    @OnClick(R.id.change)
    void change() {
        // Zero covers an answered count of 0 as well as a pointToCoin request that is still
        // pending or failed.
        if (mCoinNum == 0) {
            ToastUtil.show(this, "积分不足");
        } else {
            GameCommonDialog dialog = new GameCommonDialog(this,
                    new GameCommonDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            PointRechangeActivity.this.showHUD(null);
                            ServiceManager.getInstance().pointBuyCoin(new DefaultCallback<Void>(PointRechangeActivity.this) {
                                @Override
                                protected void onDataSuccess(Void data) {
                                    dismissHUD();
                                    ToastUtil.show(PointRechangeActivity.this, "兑换成功");
                                    // Closing returns to the previous screen; MyPointActivity
                                    // rereads the points in its onResume.
                                    finish();
                                }

                                @Override
                                public void onException(int code, String reason) {
                                    super.onException(code, reason);
                                    // On failure the HUD is closed and the screen stays open, so
                                    // the user can confirm again.
                                    dismissHUD();
                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
            dialog.setMessage("确认兑换娃娃币？");
            dialog.setShowCancel();
            dialog.show();
        }
    }
}
