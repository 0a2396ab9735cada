/*
 * Shows the user's recharge history in a list. onCreate attaches a BillAdapter to the ListView
 * over the activity's own mList, then initData asks ServiceManager for the records and appends
 * them when they arrive. The adapter and the activity share the same List instance, so filling
 * mList and calling notifyDataSetChanged is all it takes to redraw the rows.
 */
package com.velvabex.zww.biz.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import butterknife.BindView;

import com.velvabex.zwsrv.app.model.AccountLogInfo;
import com.velvabex.zww.biz.BaseActivity;
import com.velvabex.zww.biz.bill.adapter.BillAdapter;
import com.velvabex.zww.data.DefaultCallback;
import com.velvabex.zww.data.impl.ServiceManager;
import com.zego.wawaji.R;

import java.util.ArrayList;
import java.util.List;

public class RechargeListActivity extends BaseActivity {

    /**
     * Lets callers open this screen with just a Context; no extras are put on the Intent.
     */
    public static final  void startActivity(Context context) {
        Intent intent = new Intent(context, RechargeListActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.listview)
    ListView mListView;

    /**
     * Handed to the adapter by reference and never replaced, only appended to, so the adapter
     * always sees what the callback adds.
     */
    private List<AccountLogInfo> mList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        // The adapter is created before initData runs, so the callback always has an adapter to
        // notify.
        mAdapter = new BillAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        ServiceManager.getInstance().getRechangeList(new DefaultCallback<List<AccountLogInfo>>(this) {
            @Override
            protected void onDataSuccess(List<AccountLogInfo> data) {
                // A null result leaves the list as it was; each successful call appends, so a
                // second initData call would show every record twice.
                if(data != null) {
                    mList.addAll(data);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private BillAdapter mAdapter;

    @Override
    public int provideLayout() {
        return R.layout.activity_rechargelist;
    }
}
