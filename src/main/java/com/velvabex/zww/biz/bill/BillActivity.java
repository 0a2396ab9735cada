/*
 * Shows the user's account log entries in a list beside the current coin balance. onCreate
 * attaches a BillAdapter to the shared mList before initData requests the bill list, so the
 * success callback only has to append to mList and notify the adapter. The balance label is read
 * from AccountManager after a successful load, and again whenever an EventAccountChange reaches
 * onMessageEvent on the main thread.
 */
package com.velvabex.zww.biz.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.velvabex.zwsrv.app.model.AccountLogInfo;
import com.velvabex.zww.biz.BaseActivity;
import com.velvabex.zww.biz.bill.adapter.BillAdapter;
import com.velvabex.zww.data.DefaultCallback;
import com.velvabex.zww.data.impl.AccountManager;
import com.velvabex.zww.data.impl.ServiceManager;
import com.velvabex.zww.eventbus.BaseEvent;
import com.velvabex.zww.eventbus.EventAccountChange;
import com.velvabex.zww.util.ToastUtil;
import com.zego.wawaji.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BillActivity extends BaseActivity {

    @BindView(R.id.listview)
    ListView mListView;

    @BindView(R.id.balance)
    TextView mBalance;

    /**
     * The adapter is given this list directly, so appended entries appear only after
     * notifyDataSetChanged is called.
     */
    private List<AccountLogInfo> mList = new ArrayList<>();

    private BillAdapter mAdapter;

    View view = null;

    public static final void startActivity(Context context) {
        Intent intent = new Intent(context, BillActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        // The adapter must be attached before initData runs, because the callback writes into
        // mList and notifies this adapter.
        mAdapter = new BillAdapter(this, 2, mList);
        mListView.setAdapter(mAdapter);
        initData();
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_bill;
    }

    private void initData() {
        ServiceManager.getInstance().getBillList(new DefaultCallback<List<AccountLogInfo>>(this) {
            @Override
            protected void onDataSuccess(List<AccountLogInfo> data) {
                // A null result leaves the list empty and the balance label untouched.
                if (data != null) {
                    mList.addAll(data);
                    mAdapter.notifyDataSetChanged();
                    // The balance comes from the cached account in AccountManager, not from the
                    // bill response.
                    mBalance.setText(String.format("%d", AccountManager.getInstance().getAccountInfo().getCoins()));
                }
            }

            @Override
            public void onException(int code, String reason) {
                super.onException(code, reason);
                // On failure the list stays empty and a toast reports that loading failed.
                dismissHUD();
                ToastUtil.show(BillActivity.this, "数据加载失败");
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof EventAccountChange) {
            mBalance.setText(String.format("%d", AccountManager.getInstance().getAccountInfo().getCoins()));
        }
    }
}
