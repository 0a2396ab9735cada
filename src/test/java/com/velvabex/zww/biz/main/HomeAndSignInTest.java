package com.velvabex.zww.biz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvabex.zwsrv.app.model.GameRewardInfo;
import com.velvabex.zwsrv.app.model.PlatConfig;
import com.velvabex.zww.biz.my.MyActivity;
import com.velvabex.zww.biz.my.MyBabyActivity;
import com.velvabex.zww.biz.web.CommonWebViewActivity;
import com.velvabex.zww.data.UrlConstants;
import com.velvabex.zww.data.impl.ClientManager;
import com.velvabex.zww.data.impl.GameManager;
import com.velvabex.zww.data.impl.ServiceManager;
import com.velvabex.zww.host.AppHost;
import com.velvabex.zww.host.HostedTest;
import com.velvabex.zww.host.Recorder;
import com.velvabex.zww.util.Jsons;
import com.zego.wawaji.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** Home screen and the daily sign-in, as a new user meets them after the app's start. */
public class HomeAndSignInTest extends HostedTest {
    /**
     * Set by home(); stays null when a test never starts home, which is why tearDown checks it.
     */
    private ActivityController<MainActivity> mHome;

    @After
    public void tearDown() {
        if (mHome != null) {
            // Ends home's lifecycle in Android's order (pause, then stop, then destroy), so the
            // activity does not outlive the test.
            mHome.pause().stop().destroy();
        }
    }

    /** A new user starts the app: the stored login passes the login screen, which opens home. */
    private MainActivity home() {
        // A fresh user for each test, so the sign-in count starts at zero, as the sign-in test
        // expects.
        AppHost.newUser();
        mHome = AppHost.home();
        MainActivity home = mHome.get();
        // The room adapter must hold more than one item because grid position 0 is the banner
        // header; rooms start at position 1, which is where the first test reads room 1.
        assertTrue(home.mRoomListAdapter.getItemCount() > 1 && home.mLoopAdapter.getCount() > 0
                && home.mAvatarAdapter.getItemCount() > 0);
        return home;
    }

    /** Home's sign-in dialog, the one left of its two loads' (see AppHost.home). */
    private SignInDialog signInDialog(MainActivity home) {
        // Read from the activity's field rather than the latest dialog, since another dialog may
        // have been shown after it.
        assertTrue(home.mSignInDialog.isShowing());
        return home.mSignInDialog;
    }

    private static void tap(View view) {
        // performClick returns false when no click listener is attached, so this assertion catches
        // a view wired to nothing.
        assertTrue(view.performClick());
        // Runs what the click posted, such as showing a dialog, before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static String image(SimpleDraweeView drawee) {
        // The Fresco controller's string form contains the image URL, so tests search it for path
        // fragments.
        return String.valueOf(drawee.getController());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheRoomsBannerAndWinnersAndReloadsOnResume() {
        MainActivity home = home();
        RecyclerView grid = home.mRecyclerView;
        // Child 0 is the full-width header; children 1 and 2 are the first two rooms, placed side
        // by side.
        View header = grid.getChildAt(0), first = grid.getChildAt(1), second = grid.getChildAt(2);
        // The header spans the grid. The room cells take half the width each, so the second one
        // starts at width / 2.
        assertEquals(grid.getWidth(), header.getWidth());
        assertEquals("粉红兔兔", text(first, R.id.room_name));
        assertEquals("10币/次", text(first, R.id.room_cost));
        assertEquals("小黄鸭", text(second, R.id.room_name));
        assertEquals(first.getTop(), second.getTop());
        assertEquals(grid.getWidth() / 2, second.getLeft());

        int width = home.getResources().getDisplayMetrics().widthPixels;
        // The banner's height is 300/750 of the screen width: on a 1080-pixel display, 1080 * 300
        // / 750 = 432.
        assertEquals(width * 300 / 750, home.mRollPagerView.getHeight());
        // The loop adapter reports Integer.MAX_VALUE items, not the number of banners.
        assertEquals(Integer.MAX_VALUE, home.mLoopAdapter.getCount());

        Recorder<List<GameRewardInfo>> winners = new Recorder<>();
        // Fetches the winners through the manager, so the on-screen row count and first name can
        // be compared with what the backend returns.
        GameManager.getInstance().getRecentRewards(winners);
        winners.await();
        assertEquals(View.VISIBLE, home.mAvatarText.getVisibility());
        assertEquals(winners.data.size(), home.mAvatarAdapter.getItemCount());
        assertEquals(winners.data.get(0).getNickName(), text(home.mAvatarRecyclerView.getChildAt(0), R.id.name));

        BackendServer.RoomSeed room = BackendServer.current().room(1);
        try {
            room.name = "粉红兔兔二代";
            // Pausing and then resuming makes home reload. The await polls because the new list
            // answers asynchronously.
            mHome.pause().resume();
            AppHost.await(() -> text(grid.getChildAt(1), R.id.room_name).equals("粉红兔兔二代"));
        } finally {
            room.name = "粉红兔兔";
        }
    }

    @Test
    public void homeScrollGoToTopCornersAndBannerTaps() {
        MainActivity home = home();
        RecyclerView grid = home.mRecyclerView;
        // The scroll distance at which the banner is covered up to the title bar. The title is
        // fully opaque there, and scrolling half of it later gives alpha near 0.5.
        int showHeight = home.mRollPagerView.getHeight() - home.getResources().getDimensionPixelSize(R.dimen.title_height);
        // Layout passes before the banner's height came may have shown the button; past the banner
        // and back to the top gives the at-top state either way.
        grid.scrollBy(0, showHeight);
        assertEquals(1f, home.mTitleLayout.getAlpha(), 0f);
        assertEquals(View.VISIBLE, home.mTitleView.getVisibility());
        assertEquals(View.VISIBLE, home.mGoTop.getVisibility());
        // Going to the top returns the grid to position 0 and hides both the title and the
        // go-to-top button.
        AppHost.click(home, R.id.go_to_top);
        assertEquals(0, grid.getChildAdapterPosition(grid.getChildAt(0)));
        assertEquals(View.GONE, home.mTitleView.getVisibility());
        assertEquals(View.GONE, home.mGoTop.getVisibility());
        // Half the distance from the top: the title fades to about half opacity while the button
        // stays hidden.
        grid.scrollBy(0, showHeight / 2);
        assertEquals(0.5f, home.mTitleLayout.getAlpha(), 0.05f);
        assertEquals(View.GONE, home.mGoTop.getVisibility());

        // The two title-bar buttons open my page and my dolls; nextIntent reads the intent the app
        // started.
        AppHost.click(home, R.id.main_left);
        assertEquals(MyActivity.class.getName(), AppHost.nextIntent().getComponent().getClassName());
        AppHost.click(home, R.id.main_right);
        assertEquals(MyBabyActivity.class.getName(), AppHost.nextIntent().getComponent().getClassName());

        // the banner on show (the first one) opens its page in the web view
        for (int i = 0; i < home.mRollPagerView.getChildCount(); i++) {
            View page = home.mRollPagerView.getChildAt(i);
            // Only the page whose left edge equals the pager's scroll offset is in view; the other
            // pages lie off screen.
            if (page.getLeft() == home.mRollPagerView.getScrollX()) {
                tap(page);
            }
        }
        Intent web = AppHost.nextIntent();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/html/signin.html"));
    }

    @Test
    public void signInDialogSignsTheDayAndShowsItsAward() {
        MainActivity home = home();
        SignInDialog dialog = signInDialog(home);
        // The count is found through the window's decor view, where the dialog's content lives.
        assertEquals("已连续签到0天", text(dialog.getWindow().getDecorView(), R.id.signInCount));
        assertTrue(image(dialog.mDay1).contains("/signin/day_1.png"));
        assertTrue(image(dialog.mDay7).contains("/signin/day_7.png"));

        // Signing in swaps the sign-in dialog for the award dialog. The await polls because the
        // sign-in request answers asynchronously.
        tap(dialog.findViewById(R.id.btn_sign_in));
        AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof SignInAwardDialog);
        SignInAwardDialog award = (SignInAwardDialog) ShadowDialog.getLatestDialog();
        assertTrue(award.isShowing());
        assertFalse(dialog.isShowing());
        assertTrue(image(award.awardItem).contains("/signin/reward_1.png"));
        Recorder<Integer> status = new Recorder<>();
        ServiceManager.getInstance().getSignInStatus(status);
        // Once today's sign-in is recorded, the status query answers -1.
        assertEquals(-1, (int) status.await());

        tap(award.findViewById(R.id.btn_confirm));
        assertFalse(award.isShowing());
    }

    /** A sign-in images server answering an error object (no list) is passed over, and the app runs on. */
    @Test
    public void aSignInImagesReplyWithoutItsListIsDropped() {
        home();
        // A synchronized list, because uncaught exceptions may arrive from worker threads.
        List<Throwable> died = Collections.synchronizedList(new ArrayList<>());
        // Saved so the finally block can put it back; otherwise the capturing handler would stay
        // in place for later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died.add(e));
        try {
            // asked with no token, the user API answers an error object
            String domain = "{\"domain\":\"" + UrlConstants.BASE_URL + "/user/v1/get_user_info\"}";
            // Put first in the config list, ahead of whatever kSignin entry the backend sent.
            ClientManager.getInstance().getPlatConfigList().add(0, Jsons.fromJson(
                    "{\"name\":\"kSignin\",\"value\":" + Jsons.toJson(domain) + "}", PlatConfig.class));
            // Requests the images right away with the altered config.
            ClientManager.getInstance().getSignInConfig();
            // the next sync fetches the images again; quiet() waits for both answers
            ClientManager.getInstance().init();
            AppHost.quiet();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Any exception thrown on any thread during the two fetches fails the test here.
        assertEquals(Collections.emptyList(), died);
    }

    @Test
    public void aSecondSignInTheSameDayIsRefusedAndHomeNoLongerAsks() {
        MainActivity home = home();
        SignInDialog dialog = signInDialog(home);
        Recorder<Integer> elsewhere = new Recorder<>();
        // Signs in directly through the service, as another device would, so the dialog's tap
        // below becomes the day's second attempt; the service answers 1 for this first one.
        ServiceManager.getInstance().signIn(elsewhere);
        assertEquals(1, (int) elsewhere.await());

        tap(dialog.findViewById(R.id.btn_sign_in));
        // The second sign-in is refused with a toast, and the dialog stays open.
        AppHost.await(() -> "今天已经签到".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.btn_close));
        assertFalse(dialog.isShowing());

        // After the resume, home neither shows the dialog again nor replaces it: assertSame checks
        // that the field still holds the same instance.
        mHome.pause().resume();
        AppHost.quiet();
        assertSame(dialog, home.mSignInDialog);
        assertFalse(dialog.isShowing());
    }
}
