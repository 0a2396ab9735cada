/*
 * Shows the user's available points and, once the point log loads, two MyPointFragment tabs in a
 * ViewPager. initData shows a HUD and requests the point list. Only a non-null result builds the
 * fragments for indexes 0 and 1 and attaches them through MyPointAdapter to the TabLayout. The
 * fetched entries are not passed on; they only decide whether the tabs appear. The points label is
 * refreshed from AccountManager on create, on every resume and on each EventAccountChange, and a
 * failed load hides the mypoint view.
 */
package com.velvabex.zww.biz.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvabex.zwsrv.app.model.AccountLogInfo;
import com.velvabex.zww.biz.BaseActivity;
import com.velvabex.zww.biz.bill.adapter.MyPointAdapter;
import com.velvabex.zww.biz.bill.fragment.MyPointFragment;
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

public class MyPointActivity extends BaseActivity {

    @BindView(R.id.point)
    TextView mPointView;

    /**
     * Stays null until the point list request succeeds with a non-null result.
     */
    MyPointAdapter mAdapter;

    /**
     * Fragment built with getInstance(0); it is the first tab.
     */
    MyPointFragment mPointGetFragment;

    /**
     * Fragment built with getInstance(1); it is the second tab.
     */
    MyPointFragment mPointCostFragment;

    @BindView(R.id.tab_layout)
    TabLayout mTabView;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.mypoint)
    View mMyPointLayout;


    public static final void startActivity(Context context) {
        Intent intent = new Intent(context, MyPointActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        initData();
        setCoins();
    }

    private void initData() {
        showHUD(null);
        ServiceManager.getInstance().getPointList(new DefaultCallback<List<AccountLogInfo>>(this) {
            @Override
            protected void onDataSuccess(List<AccountLogInfo> data) {
                if (data != null) {
                    mPointGetFragment = MyPointFragment.getInstance(0);
                    mPointCostFragment = MyPointFragment.getInstance(1);

                    List<Fragment> list = new ArrayList<Fragment>();
                    list.add(mPointGetFragment);
                    list.add(mPointCostFragment);
                    mTabView.setTabMode(TabLayout.MODE_FIXED);
                    // The ViewPager is linked to the tabs before it has an adapter, and
                    // setTabsFromPagerAdapter afterwards builds the tabs from MyPointAdapter.
                    mTabView.setupWithViewPager(mViewPager);

                    mAdapter = new MyPointAdapter(getSupportFragmentManager(), MyPointActivity.this, list);
                    mViewPager.setAdapter(mAdapter);
                    mTabView.setTabsFromPagerAdapter(mAdapter);
                }
                // The HUD is dismissed on every successful response, including a null one that
                // builds no tabs.
                dismissHUD();
            }

            @Override
            public void onException(int code, String reason) {
                super.onException(code, reason);
                dismissHUD();
                ToastUtil.show(MyPointActivity.this, "数据加载失败");
                // After a failure the mypoint section is hidden, and no pager adapter is ever set.
                mMyPointLayout.setVisibility(View.GONE);
            }
        });

    }

    @OnClick(R.id.change)
    void clickChange() {
        // Opens the points-to-coins exchange screen. The points shown here are reread in onResume
        // when the user comes back.
        PointRechangeActivity.startActivity(this);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_mypoint;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The points are reread on every resume, so a value that changed while this screen was
        // hidden is shown on return.
        setCoins();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof EventAccountChange) {
            setCoins();
        }
    }

    private void setCoins() {
        // When no account info is cached, the label keeps its previous text.
        if (AccountManager.getInstance().getAccountInfo() != null) {
            mPointView.setText(String.valueOf(AccountManager.getInstance().getAccountInfo().getAvailablePoints()));
        }
    }
}
