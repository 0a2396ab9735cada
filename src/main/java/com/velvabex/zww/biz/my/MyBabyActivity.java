/*
 * Shows a user's profile header (avatar, name, id and success-grab count) above a two-column grid
 * of that user's game records. The user is either the signed-in user or another user whose id
 * comes in the intent. onCreate resolves the user id and the others flag, builds the adapter
 * around the shared mList, then calls loadData, which sends three requests: user info, user count
 * and game list. The count and game-list callbacks each call loadDataDone, which dismisses the
 * loading HUD once both have reported. On every resume after the first, the list is cleared and
 * reloaded, and game-status events update matching entries in place.
 */
package com.velvabex.zww.biz.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvabex.zwsrv.app.model.GameInfo;
import com.velvabex.zwsrv.app.model.GameStatusInfo;
import com.velvabex.zwsrv.app.model.UserCount;
import com.velvabex.zwsrv.app.model.UserInfo;
import com.velvabex.zww.biz.BaseActivity;
import com.velvabex.zww.biz.my.adapter.MyBabyAdapter;
import com.velvabex.zww.data.DefaultCallback;
import com.velvabex.zww.data.impl.AccountManager;
import com.velvabex.zww.data.impl.GameManager;
import com.velvabex.zww.data.impl.ServiceManager;
import com.velvabex.zww.eventbus.BaseEvent;
import com.velvabex.zww.eventbus.EventGameStatus;
import com.velvabex.zww.util.ToastUtil;
import com.velvabex.zww.widget.SpaceItemDecoration;
import com.zego.wawaji.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBabyActivity extends BaseActivity {

    @BindView(R.id.avatar)
    SimpleDraweeView mAvatarView;
    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.myid)
    TextView mIdView;
    @BindView(R.id.crab_count)
    TextView mCountView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.grab_layout)
    View mGrabLayout;
    @BindView(R.id.line)
    View mLineView;
    @BindView(R.id.game_record)
    TextView mGameRecordBtn;
    @BindView(R.id.titleView)
    TextView mTitleView;
    /**
     * Adapter over mList. The same list instance is filled by loadData and updated by
     * onMessageEvent, so notifyDataSetChanged must follow any change to it.
     */
    MyBabyAdapter mAdapter;
    List<GameInfo> mList = new ArrayList<>();

    private UserInfo mUserInfo;
    private UserCount mUserCount;
    private int mUserId;
    /**
     * Skips the reload on the first onResume, because onCreate has already started one.
     */
    private boolean isFirstActivity = true;
    /**
     * True only when an explicit user id differs from the signed-in id. It is set before the
     * adapter is built because the adapter receives it.
     */
    private boolean mIsOthers = false;

    /**
     * Counts pending responses for the HUD. loadData sets it to 2, and loadDataDone decrements it
     * and dismisses the HUD at zero.
     */
    private int mLoadDataCount = 0;

    /**
     * Passes 0, which onCreate turns into the signed-in user's id.
     */
    public static final void startActivity(Context context) {
        startActivity(context, 0);
    }

    public static final void startActivity(Context context, int userId) {
        Intent intent = new Intent(context, MyBabyActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        // 0 means no user was passed. startActivity(ctx) gives 0, so the signed-in id is used and
        // the record button stays visible. startActivity(ctx, 42) while signed in as 7 hides the
        // button and marks the page as another user's.
        mUserId = getIntent().getIntExtra("userId", 0);
        if (mUserId == 0) {
            mUserId = AccountManager.getInstance().getUserId();
        } else {
            int id = AccountManager.getInstance().getUserId();
            if (id != mUserId) {
                mGameRecordBtn.setVisibility(View.GONE);
                mIsOthers = true;
            }
        }
        mAdapter = new MyBabyAdapter(this, mList, mIsOthers);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Grid spacing comes from the dimen_1 resource, converted to pixels.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dimen_1)));
        mRecyclerView.setAdapter(mAdapter);
        if (mIsOthers) {
            mTitleView.setText("Ta的娃娃");
        }
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstActivity) {
            isFirstActivity = false;
        } else {
            // Clearing first is required because the game-list callback appends with addAll;
            // without it, each return to this screen would duplicate every entry.
            mList.clear();
            mAdapter.notifyDataSetChanged();
            loadData();
        }
    }

    private void loadData() {
        showHUD("");
        // Two counted responses: the user-count and game-list callbacks. The user-info callback
        // draws the header but does not decrement.
        mLoadDataCount = 2;
        ServiceManager.getInstance().getUserInfo(mUserId, new DefaultCallback<UserInfo>(this) {
            @Override
            protected void onDataSuccess(UserInfo data) {
                // The replies come in any order, so both this and the user-count callback draw the
                // header with whatever has arrived.
                mUserInfo = data;
                initView();
            }
        });
        // Called alongside the requests below; nothing in this class reads its result.
        AccountManager.getInstance().updateUserCount();
        ServiceManager.getInstance().getUserCount(mUserId, new DefaultCallback<UserCount>(this) {
            @Override
            protected void onDataSuccess(UserCount data) {
                mUserCount = data;
                initView();
                loadDataDone();
            }

            @Override
            public void onException(int code, String reason) {
                super.onException(code, reason);
                loadDataDone();
                // On failure the avatar and the divider in mLineView are hidden, and the grab
                // layout keeps its initial visibility.
                mAvatarView.setVisibility(View.GONE);
                ToastUtil.show(MyBabyActivity.this, "数据加载失败");
                mLineView.setVisibility(View.GONE);
            }
        });
        GameManager.getInstance().getGameList(mUserId, new DefaultCallback<List<GameInfo>>(this) {
            @Override
            protected void onDataSuccess(List<GameInfo> data) {
                // A null or empty list leaves the grid unchanged but still counts as a finished
                // response.
                if (data != null && data.size() > 0) {
                    mList.addAll(data);
                    mAdapter.notifyDataSetChanged();
                }
                loadDataDone();
            }

            @Override
            public void onException(int code, String reason) {
                super.onException(code, reason);
                loadDataDone();
                ToastUtil.show(MyBabyActivity.this, "数据加载失败");
            }
        });
    }

    /**
     * Each header section is drawn only when its data is non-null. The grab-count block becomes
     * visible only once a count exists.
     */
    private void initView() {
        if (mUserInfo != null) {
            // A null or empty avatar URL falls back to the bundled ic_avatar drawable.
            if (!TextUtils.isEmpty(mUserInfo.getAvatar())) {
                mAvatarView.setImageURI(mUserInfo.getAvatar());
            } else {
                mAvatarView.setImageResource(R.drawable.ic_avatar);
            }
            mNameView.setText(mUserInfo.getNickName());
            mIdView.setText("ID: " + mUserInfo.getUserId());
        }
        if (mUserCount != null) {
            mGrabLayout.setVisibility(View.VISIBLE);
            mCountView.setText(String.valueOf((mUserCount.getSuccessGrabs())));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(BaseEvent event) {
        // Matches each incoming status to games by game id in a nested loop, so the cost is
        // statuses × games. Every matching entry gets all five status fields copied. The adapter
        // refreshes once after all updates, and only when the event carries a list.
        if (event instanceof EventGameStatus) {
            EventGameStatus gameStatus = (EventGameStatus) event;
            if (gameStatus.list != null) {
                for (GameStatusInfo statusInfo : gameStatus.list) {
                    for (GameInfo gameInfo : mList) {
                        if (statusInfo.getGameId() == gameInfo.getGameId()) {
                            gameInfo.setExchangeStatus(statusInfo.getExchangeStatus());
                            gameInfo.setShippingStatus(statusInfo.getShippingStatus());
                            gameInfo.setSigninStatus(statusInfo.getSigninStatus());
                            gameInfo.setIsExchange(statusInfo.getIsExchange());
                            gameInfo.setIsDelivery(statusInfo.getIsDelivery());
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    @OnClick(R.id.game_record)
    void clickRecord() {
        // Passes mUserId so the record list belongs to the same user shown here.
        GameListActivity.startActivity(this, mUserId);
    }


    @Override
    public int provideLayout() {
        return R.layout.activity_mybaby;
    }

    /**
     * After loadData the counter is 2. Suppose the game list arrives first, leaving 1, and then
     * the count request fails, leaving 0: the HUD is dismissed at that second call.
     */
    private void loadDataDone() {
        mLoadDataCount--;
        if (mLoadDataCount == 0) {
            dismissHUD();
        }
    }
}
