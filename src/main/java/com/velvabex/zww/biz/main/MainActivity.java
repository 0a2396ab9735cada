/*
 * Home screen: a two-column grid of rooms sits below a full-width header that holds a looping
 * banner and a horizontal strip of recent winners, and tapping a room hands its id to
 * RoomLoginController. loadData sends three GameManager requests (home config, recent rewards,
 * room list), and their callbacks refill the shared lists and adapters; it also asks for the
 * account and user count and initialises the address and client managers. loadData runs from
 * onCreate and again from every onResume. The scroll offset totalDy, compared against the
 * bannerHeight taken from the config response, drives the title bar fade and the go-to-top button.
 * Event bus messages either restart this activity to log out or open the sign-in dialog.
 */
package com.velvabex.zww.biz.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvabex.zwsrv.app.model.ConfigInfo;
import com.velvabex.zwsrv.app.model.GameRewardInfo;
import com.velvabex.zwsrv.app.model.RedirectInfo;
import com.velvabex.zwsrv.app.model.RoomInfo;
import com.velvabex.zww.biz.BaseActivity;
import com.velvabex.zww.biz.login.LoginActivity;
import com.velvabex.zww.biz.main.adapter.AvatarAdapter;
import com.velvabex.zww.biz.main.adapter.BannerLoopPagerAdapter;
import com.velvabex.zww.biz.main.adapter.RoomListAdapter;
import com.velvabex.zww.biz.my.MyActivity;
import com.velvabex.zww.biz.my.MyBabyActivity;
import com.velvabex.zww.biz.room.RoomLoginController;
import com.velvabex.zww.data.DefaultCallback;
import com.velvabex.zww.data.impl.AddressManager;
import com.velvabex.zww.data.impl.ClientManager;
import com.velvabex.zww.data.impl.GameManager;
import com.velvabex.zww.data.impl.ServiceManager;
import com.velvabex.zww.eventbus.BaseEvent;
import com.velvabex.zww.eventbus.EventLogout;
import com.velvabex.zww.eventbus.EventSignInConfig;
import com.velvabex.zww.util.LogUtil;
import com.velvabex.zww.widget.LinearLayoutManager;
import com.velvabex.zww.widget.rollviewpager.RollPagerView;
import com.zego.wawaji.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.main_title)
    View mTitleLayout;
    @BindView(R.id.title)
    View mTitleView;
    @BindView(R.id.main_left)
    View mLeftView;
    @BindView(R.id.main_right)
    View mRightView;
    @BindView(R.id.go_to_top)
    ImageView mGoTop;

    /**
     * Built in onCreate around the inflated header view; the span lookup asks it which positions
     * are the header.
     */
    RoomListAdapter mRoomListAdapter;
    private List<RoomInfo> mRoomList = new ArrayList<>();
    /**
     * The avatar strip's backing list; the same instance is passed to AvatarAdapter and later
     * refilled in place before notifyDataSetChanged.
     */
    private List<GameRewardInfo> mAvatarList = new ArrayList<>();
    AvatarAdapter mAvatarAdapter;
    RecyclerView mAvatarRecyclerView;
    View mAvatarText;

    RollPagerView mRollPagerView;

    BannerLoopPagerAdapter mLoopAdapter;

    /**
     * Running sum of the vertical scroll deltas reported to the listener, used as the list's
     * offset from the top; only clickGoTop resets it.
     */
    private int totalDy = 0;
    /**
     * Banner height in pixels, set from the home config. Until that response arrives it stays 0,
     * so the fade threshold is negative (minus the title height) and a callback with totalDy at or
     * above zero shows the opaque bar.
     */
    private int bannerHeight = 0;

    /**
     * Starts the home screen from any context with a plain intent that carries no extras.
     */
    public static final void startActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar starts fully transparent and the go-to-top button hidden, which is the
        // state for an unscrolled list.
        mTitleLayout.setAlpha(0);
        mGoTop.setVisibility(View.GONE);

        // Rooms take one column each; the span lookup below returns the full span count for the
        // header.
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the header spans the whole row
                return mRoomListAdapter.isHeader(position) ? manager.getSpanCount() : 1;
            }
        });

        mRecyclerView.setLayoutManager(manager);

        // The header is inflated without a parent and handed to RoomListAdapter, so its banner and
        // avatar views are found through it rather than through view binding.
        View header = View.inflate(this, R.layout.main_header, null);
        mAvatarRecyclerView = header.findViewById(R.id.avatar_recyclerview);
        mAvatarText = header.findViewById(R.id.avatar_text);
        // The custom LinearLayoutManager takes the RecyclerView itself as its first argument.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mAvatarRecyclerView, LinearLayout.HORIZONTAL, false);
        layoutManager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAvatarRecyclerView.setLayoutManager(layoutManager);
        mAvatarAdapter = new AvatarAdapter(this, mAvatarList);
        mAvatarRecyclerView.setAdapter(mAvatarAdapter);

        mRollPagerView = header.findViewById(R.id.main_header_page);
        mLoopAdapter = new BannerLoopPagerAdapter(mRollPagerView,this);
        mRollPagerView.setAdapter(mLoopAdapter);

        // Each room cell carries its RoomInfo as the view tag; the click listener reads it back
        // and passes the room id to RoomLoginController.
        mRoomListAdapter = new RoomListAdapter(this, mRoomList, header, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomInfo roomInfo = (RoomInfo) v.getTag();
                RoomLoginController.login(MainActivity.this, roomInfo.getRoomId());
            }
        });

        mRecyclerView.setAdapter(mRoomListAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // fade the title bar in while scrolling past the banner
                int showHeight = bannerHeight - getResources().getDimensionPixelSize(R.dimen.title_height);
                totalDy += dy;
                if (totalDy >= showHeight) {
                    mTitleLayout.setBackgroundColor(getResources().getColor(R.color.title_background));
                    mTitleLayout.setAlpha(1);
                    mTitleView.setVisibility(View.VISIBLE);
                    mGoTop.setVisibility(View.VISIBLE);
                } else if (totalDy <= 0) {
                    mTitleLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                    mTitleView.setVisibility(View.GONE);
                    mGoTop.setVisibility(View.GONE);
                } else {
                    mTitleLayout.setBackgroundColor(getResources().getColor(R.color.title_background));
                    // Between the two bands only the alpha changes, and the visibility of the
                    // title text and the button stays as it was.
                    float al = (float) totalDy / showHeight;
                    mTitleLayout.setAlpha(al);
                }
            }
        });
        // The HUD stays up until the room list request finishes, whether it succeeds or fails.
        showHUD("");
        loadData();
    }

    /**
     * Events are delivered on the main thread, so the UI work below needs no posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof EventLogout) {
            // Logout restarts this activity with CLEAR_TOP, which clears the activities above it;
            // onNewIntent checks the isLogout extra.
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isLogout", true);
            startActivity(intent);
        } else if (event instanceof EventSignInConfig) {
            // A sign-in config event starts a status query, which may open the sign-in dialog.
            checkSignIn();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a logout intent leaves the home screen: it opens login and finishes this activity,
        // and any other new intent is ignored.
        if (intent.getBooleanExtra("isLogout", false)) {
            LoginActivity.startActivity(this);
            finish();
        }
    }

    /**
     * Each callback touches only its own list or view, so nothing here depends on the order of the
     * responses. This method runs from onCreate and again from each onResume, including the one
     * that follows onCreate.
     */
    private void loadData() {
        GameManager.getInstance().getListConfigs("home", new DefaultCallback<List<ConfigInfo>>(this) {
            @Override
            protected void onDataSuccess(List<ConfigInfo> data) {
                // Only the first config whose type is "banner" is applied; the loop breaks after
                // it, and configs of other types are skipped.
                for (ConfigInfo config : data) {
                    if (config.type.equals("banner")) {
                        // banner height is given relative to a 750px wide design
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        // Example: a config height of 300 on a screen 1080px wide gives 1080 * 300
                        // / 750 = 432px.
                        int bannerHei = (int) (dm.widthPixels * config.height / 750f);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRollPagerView.getLayoutParams();
                        layoutParams.height = bannerHei;
                        mRollPagerView.setLayoutParams(layoutParams);
                        // Stored for the scroll listener's fade threshold.
                        bannerHeight = bannerHei;

                        // The banner items are copied into a new list before they are given to the
                        // loop adapter.
                        List<RedirectInfo> list = new ArrayList<>();
                        list.addAll(config.data);
                        mLoopAdapter.setData(list);
                        break;
                    }
                }
            }
        });

        GameManager.getInstance().getRecentRewards(new DefaultCallback<List<GameRewardInfo>>(this) {
            @Override
            protected void onDataSuccess(List<GameRewardInfo> data) {
                // A null or empty result leaves the previous avatars and visibility unchanged; the
                // strip and its label are made visible only when at least one reward arrives.
                if (data!= null && data.size() > 0) {
                    mAvatarRecyclerView.setVisibility(View.VISIBLE);
                    mAvatarText.setVisibility(View.VISIBLE);
                    mAvatarList.clear();
                    mAvatarList.addAll(data);
                    mAvatarAdapter.notifyDataSetChanged();
                }
            }
        });

        GameManager.getInstance().getRoomList(new DefaultCallback<List<RoomInfo>>(this) {
            @Override
            protected void onDataSuccess(List<RoomInfo> data) {
                // The list is cleared before the null check, so a null response empties the grid.
                mRoomList.clear();
                if (data != null) {
                    mRoomList.addAll(data);
                }
                hideRefreshLayout();
                mRoomListAdapter.notifyDataSetChanged();
                dismissHUD();
            }

            @Override
            public void onException(int code, String reason) {
                super.onException(code, reason);
                hideRefreshLayout();
                dismissHUD();
            }
        });
        // These calls pass no callback from here.
        ServiceManager.getInstance().getAccount();

        ServiceManager.getInstance().getUserCount();
        AddressManager.getInstance().init();
        ClientManager.getInstance().init();
    }


    @Override
    protected void onResume() {
        // Refreshes the banner, the winners and the rooms each time the screen comes back to the
        // foreground.
        super.onResume();
        loadData();
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_main;
    }

    @OnClick(R.id.main_left)
    void clickMy() {
        MyActivity.startActivity(this);
    }

    @OnClick(R.id.main_right)
    void clickGameList() {
        MyBabyActivity.startActivity(this);
    }

    @OnClick(R.id.go_to_top)
    void clickGoTop() {
        // After the jump to the top, the offset counter and the title bar are reset by hand to the
        // at-top state the scroll listener would otherwise produce.
        mRecyclerView.scrollToPosition(0);
        totalDy = 0;
        mTitleLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mTitleView.setVisibility(View.GONE);
        mGoTop.setVisibility(View.GONE);
    }

    private void hideRefreshLayout() {
    }

    /**
     * The dialog currently open, kept so that a repeated sign-in event dismisses it before opening
     * a new one instead of stacking a second.
     */
    SignInDialog mSignInDialog;

    private void checkSignIn() {
        ServiceManager.getInstance().getSignInStatus(new DefaultCallback<Integer>(this) {
            @Override
            protected void onDataSuccess(Integer data) {
                // A non-negative value is passed to SignInDialog as the count of days already
                // signed; a negative value shows nothing.
                if (data >= 0) {
                    LogUtil.d(TAG, "签到");
                    if (mSignInDialog != null) {
                        mSignInDialog.dismiss();
                    }
                    mSignInDialog = new SignInDialog(mContext, data);
                    mSignInDialog.show();
                }
            }
        });
    }
}
