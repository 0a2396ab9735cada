/*
 * Shows a room as a vertical pager of two pages: PlayFragment on page 0 and RoomDetailFragment on
 * page 1, both built with this activity. startActivity packs room info, status detail, stream ids
 * and the user's id and name into the intent. onCreate reads them back into public fields, then
 * creates the pages. Back presses go to PlayFragment.back, except that the back key on page 1
 * first returns to page 0. Account-change events make PlayFragment refresh its coins.
 */
package com.velvabex.zww.biz.room;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.ViewGroup;

import butterknife.BindView;

import com.velvabex.zwsrv.app.model.GameRoomStatusDetailInfo;
import com.velvabex.zwsrv.app.model.RoomInfo;
import com.velvabex.zww.biz.BaseActivity;
import com.velvabex.zww.eventbus.BaseEvent;
import com.velvabex.zww.eventbus.EventAccountChange;
import com.velvabex.zww.widget.VerticalViewPager;
import com.zego.wawaji.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    public VerticalViewPager mViewPager;
    /**
     * Fixed at two pages. The adapter reads this array, and the handlers below cast index 0 to
     * PlayFragment, so that order must hold.
     */
    private Fragment[] fragments = new Fragment[2];


    public RoomInfo mRoom;
    public GameRoomStatusDetailInfo statusDetailInfo;
    public ArrayList<String> mStreamIDList;
    public String mUserId;
    public String mUserName;

    /**
     * Starts the room without extras, so onCreate reads null into every field.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RoomActivity.class);
        context.startActivity(intent);
    }

    public static final void startActivity(Context context,
                                           RoomInfo roomInfo,
                                           GameRoomStatusDetailInfo statusDetailInfo,
                                           ArrayList<String> streamIDList,
                                           String userId,
                                           String userName) {
        Intent intent = new Intent(context, RoomActivity.class);
        // These keys must match the ones read in onCreate. onCreate uses getSerializableExtra, so
        // RoomInfo and GameRoomStatusDetailInfo must travel as Serializable.
        intent.putExtra("roomInfo", roomInfo);
        intent.putExtra("statusDetailInfo", statusDetailInfo);
        intent.putExtra("streamIDList", streamIDList);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRoom = (RoomInfo) getIntent().getSerializableExtra("roomInfo");
        statusDetailInfo = (GameRoomStatusDetailInfo) getIntent().getSerializableExtra("statusDetailInfo");
        // Unchecked cast: the element type is only assumed from how startActivity put the list in.
        mStreamIDList = (ArrayList<String>) getIntent().getSerializableExtra("streamIDList");
        mUserId = getIntent().getStringExtra("userId");
        mUserName = getIntent().getStringExtra("userName");
        initView();
    }

    private void initView() {
        // getItem reads the array, so both slots must be filled before the pager asks for its
        // pages.
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        PlayFragment playFragment = PlayFragment.newInstance(this);
        fragments[0] = playFragment;
        RoomDetailFragment roomDetailFragment = RoomDetailFragment.newInstance(this);
        fragments[1] = roomDetailFragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public int provideLayout() {
        return R.layout.activity_room;
    }

    /**
     * Back is handed to PlayFragment.back instead of finishing the activity here.
     */
    @Override
    public void onBackPressed() {
        ((PlayFragment) fragments[0]).back();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(BaseEvent event) {
        // Only EventAccountChange is handled, and any other BaseEvent is ignored. ThreadMode.MAIN
        // delivers the event on the UI thread, so setCoins can update views.
        if (event instanceof EventAccountChange) {
            ((PlayFragment) fragments[0]).setCoins();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the detail page the back key only turns to the play page. Returning false without
        // calling super skips the activity's default back handling for that press.
        if (keyCode == KeyEvent.KEYCODE_BACK && mViewPager.getCurrentItem() == 1) {
            mViewPager.setCurrentItem(0);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 当前app是否在前台
     */
    public boolean isAppOnForeground() {
        // Looks for a process named after this app's package that is marked IMPORTANCE_FOREGROUND.
        // A null process list counts as not in the foreground.
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                return true;
        }
        return false;
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager, so getItem is
     * asked for a position only when the manager doesn't already hold it. The array is set to the
     * fragment each page shows, which after a recreation is the one the system restored.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            fragments[position] = (Fragment) super.instantiateItem(container, position);
            return fragments[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }


}
