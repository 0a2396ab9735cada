/*
 * Coin recharge screen. It shows the available coin balance, lists promotional coin packages in a
 * two-column grid, and starts a WeChat payment for a typed coin count. onCreate sets up the grid
 * and hides the page. initData then fetches the coin list and puts promotion items into the
 * adapter's list. It keeps the first non-promotion item in mCoinInfo and only then shows the page.
 * weixinPay checks the input with checkInputCoin, asks ServiceManager for payment parameters using
 * mCoinInfo's id and passes them to WeixinManager. The payment result comes back later as an
 * EventWeixinAuth in onMessageEvent.
 */
package com.velvabex.zww.biz.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvabex.kawaji.wxapi.WeixinManager;
import com.velvabex.zwsrv.app.model.CoinInfo;
import com.velvabex.zwsrv.app.model.PayInfo;
import com.velvabex.zww.biz.BaseActivity;
import com.velvabex.zww.biz.bill.adapter.RechangeAdapter;
import com.velvabex.zww.data.DefaultCallback;
import com.velvabex.zww.data.impl.AccountManager;
import com.velvabex.zww.data.impl.ServiceManager;
import com.velvabex.zww.eventbus.BaseEvent;
import com.velvabex.zww.eventbus.EventAccountChange;
import com.velvabex.zww.eventbus.EventWeixinAuth;
import com.velvabex.zww.util.ToastUtil;
import com.velvabex.zww.widget.NoScrollGridLayoutManager;
import com.velvabex.zww.widget.SpaceItemDecoration;
import com.zego.wawaji.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseActivity {

    @BindView(R.id.recharge_page)
    LinearLayout mPage;

    @BindView(R.id.left_money)
    TextView mLeftView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.input_count)
    EditText mInputView;

    @BindView(R.id.show_count)
    TextView mShowView;

    @BindView(R.id.other_layout)
    View mOtherLayout;

    @BindView(R.id.other_text)
    TextView mOtherTextView;

    private RechangeAdapter mAdapter;
    /**
     * Holds only packages whose isPromotion is 1. RechangeAdapter is given this list directly.
     */
    private List<CoinInfo> mList = new ArrayList<>();
    /**
     * The first package in the response with isPromotion 0; its coinsId is used for typed-amount
     * payments. Stays null if there is no such package.
     */
    private CoinInfo mCoinInfo;

    public static final void startActivity(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        if (AccountManager.getInstance().getAccountInfo() != null) {
            mLeftView.setText(String.valueOf(AccountManager.getInstance().getAccountInfo().getAvailableCoins()));
        } else {
            mLeftView.setText("0");
        }

        // The grid lays out two packages per row.
        mRecyclerView.setLayoutManager(new NoScrollGridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dimen_1)));

        mAdapter = new RechangeAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        // The page stays hidden until a non-empty coin list arrives.
        mPage.setVisibility(View.GONE);

        initData();
    }

    private void initData() {
        showHUD(null);
        ServiceManager.getInstance().getCoinsList(new DefaultCallback<List<CoinInfo>>(this) {
            @Override
            protected void onDataSuccess(List<CoinInfo> data) {
                dismissHUD();
                // A null or empty list dismisses the HUD but leaves the page hidden, with no
                // toast.
                if (data != null && data.size() > 0) {
                    for (CoinInfo coinInfo : data) {
                        // Example: for a response [promo A, regular B, regular C], mList becomes
                        // [A] and mCoinInfo becomes B; C is ignored. Items with isPromotion values
                        // other than 0 and 1 are skipped.
                        if (coinInfo.getIsPromotion() == 1) {
                            mList.add(coinInfo);
                        } else if (coinInfo.getIsPromotion() == 0 && mCoinInfo == null) {
                            mCoinInfo = coinInfo;
                        }
                    }

                    if (mList.size() > 0) {
                        // The first promotion package becomes the adapter's current selection.
                        mAdapter.setCurrent(mList.get(0));
                        mAdapter.notifyDataSetChanged();
                    }

                    // The typed-amount section appears only when a non-promotion package exists.
                    if (mCoinInfo != null) {
                        mOtherLayout.setVisibility(View.VISIBLE);
                        mOtherTextView.setVisibility(View.VISIBLE);
                        mOtherTextView.setText("10币=1.00元，最低60币起充");
                    }

                    mPage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onException(int code, String reason) {
                super.onException(code, reason);
                dismissHUD();
                mPage.setVisibility(View.GONE);
                ToastUtil.show(mContext, "数据加载失败");
            }
        });
    }


    @Override
    public int provideLayout() {
        return R.layout.activity_rechage;
    }

    @OnClick(R.id.weixin_pay)
    void weixinPay() {
        if (checkInputCoin()) {
            final String coin = mInputView.getText().toString();
            int coinId = mCoinInfo.getCoinsId();
            // The input has already passed checkInputCoin. For example, typing 120 sends a
            // coinCount of 120 with mCoinInfo's coinsId.
            int coinCount = Integer.valueOf(coin);
            ServiceManager.getInstance().pay(coinId, coinCount, new DefaultCallback<PayInfo>(this) {
                @Override
                protected void onDataSuccess(PayInfo data) {
                    // This only starts the WeChat payment; its outcome arrives later as an
                    // EventWeixinAuth.
                    WeixinManager.getInstance().pay(data.getPayParams());
                }
            });
        }
    }

    @OnClick(R.id.bill)
    void clickBill() {
        RechargeListActivity.startActivity(this);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof EventAccountChange) {
            // Falls back to "0" when no account info is cached, the same as onCreate.
            if (AccountManager.getInstance().getAccountInfo() != null) {
                mLeftView.setText(String.valueOf(AccountManager.getInstance().getAccountInfo().getAvailableCoins()));
            } else {
                mLeftView.setText("0");
            }
        } else if (event instanceof EventWeixinAuth) {
            EventWeixinAuth weixinAuthEvent = (EventWeixinAuth) event;
            // Only type 1 events are treated as payment results: errCode 0 shows success, 1 shows
            // cancel, and any other value shows failure.
            if (weixinAuthEvent.type == 1) {
                if (weixinAuthEvent.errCode == 0) {
                    // Only a toast is shown here; the balance label changes only when an
                    // EventAccountChange arrives.
                    ToastUtil.show(this, "充值成功");
                } else if (weixinAuthEvent.errCode == 1) {
                    ToastUtil.show(getContext(), "取消充值");
                } else {
                    ToastUtil.show(getContext(), "充值失败");
                }
            }
        }
    }

    /**
     * Returns true when the input is non-empty and at least 60, and shows a toast otherwise. For
     * example, "59" fails and "60" passes.
     */
    public boolean checkInputCoin() {
        String coin = mInputView.getText().toString();
        if (TextUtils.isEmpty(coin)) {
            ToastUtil.show(this, "请输入需要充值的金币数量");
            return false;
        } else if (Integer.valueOf(coin) < 60) {
            ToastUtil.show(this, "最低 60币 起充");
            return false;
        }

        return true;
    }
}
