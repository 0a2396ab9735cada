/*
 * Tests the room screen end to end: entering from home's grid, the streams and the camera switch,
 * the start, queue and confirm flow, steering and grabbing, results and replays, chat, the detail
 * page and the background music. A Peer is a second live-room engine in the same room as another
 * user. It sends custom commands to the room's game server and decrypts every reply into its got
 * list, so tests can both play against the user and read what the server broadcast. mHome and
 * mRoom hold the current screens for the helpers, and most steps drain the main looper.
 */
package com.velvabex.zww.biz.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velvabex.zwsrv.app.model.AccountInfo;
import com.velvabex.zwsrv.app.model.GameInfo;
import com.velvabex.zww.biz.main.MainActivity;
import com.velvabex.zww.biz.my.MyBabyActivity;
import com.velvabex.zww.data.UrlConstants;
import com.velvabex.zww.data.ZegoApiManager;
import com.velvabex.zww.data.impl.AccountManager;
import com.velvabex.zww.data.impl.GameManager;
import com.velvabex.zww.data.impl.ServiceManager;
import com.velvabex.zww.host.AppHost;
import com.velvabex.zww.host.HostedTest;
import com.velvabex.zww.host.Recorder;
import com.velvabex.zww.util.AESCoder;
import com.velvabex.zww.util.SharePrefsManager;
import com.velvabex.zww.util.SoundUtils;
import com.zego.wawaji.R;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUser;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Entering a room from home and playing its claw machine, with the live-room SDK and game-server stand-ins. */
public class RoomTest extends HostedTest {
    /**
     * Every engine a Peer creates, so tearDown can log each one out.
     */
    private final List<ZegoLiveRoom> mPeers = new ArrayList<>();
    /**
     * Current home and room; enter builds home only while mHome is null.
     */
    private MainActivity mHome;
    private RoomActivity mRoom;

    /** Everyone leaves, and the game servers end the games left (results come 2 s after) before the looper is reset. */
    @After
    public void tearDown() {
        for (ZegoLiveRoom peer : mPeers) {
            peer.logoutRoom();
        }
        AccountManager.getInstance().logout();
        idle(3000);
    }

    /** Another player in the room (tester-3) on an engine of its own; keeps what the game server sends it. */
    private class Peer {
        /**
         * A separate SDK instance, so the peer is a distinct member of the room.
         */
        final ZegoLiveRoom engine = new ZegoLiveRoom();
        /**
         * The addressee of the peer's commands; the constructor sets its id to this room's game
         * server.
         */
        final ZegoUser server = new ZegoUser();
        final List<JSONObject> got = new ArrayList<>();
        final List<String> chat = new ArrayList<>();
        /**
         * The session id sent with each command; empty until the server hands one out.
         */
        String session = "";

        Peer(int roomId) {
            // Logs in as user 10001 with the nickname the tests expect on screen for the other
            // player.
            engine.initSDK("zww_10001", "{\"nickName\":\"测试玩家3\",\"avatar\":\"\"}");
            // One dynamic proxy implements both callback interfaces. Only custom commands and room
            // messages are kept; every other callback returns null and is ignored.
            Object cb = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IZegoRoomCallback.class, IZegoIMCallback.class}, (p, m, a) -> {
                if (m.getName().equals("onRecvCustomCommand")) {
                    // Command payloads arrive as the third argument, AES-encrypted with the shared
                    // command key; each is decrypted and parsed to JSON.
                    got.add(new JSONObject(AESCoder.decrypt((String) a[2], UrlConstants.CMD_SECRET_KEY)));
                } else if (m.getName().equals("onRecvRoomMessage")) {
                    // Only the message contents are kept, not the senders.
                    for (ZegoRoomMessage msg : (ZegoRoomMessage[]) a[1]) chat.add(msg.content);
                }
                return null;
            });
            engine.setZegoRoomCallback((IZegoRoomCallback) cb);
            engine.setZegoIMCallback((IZegoIMCallback) cb);
            server.userID = "wawaji_server_" + roomId;
            // Joins the live room id that the app uses for this room number; the login callback is
            // ignored.
            engine.loginRoom(ZegoApiManager.getInstance().getRoomId(roomId), 2, (e, streams) -> { });
            mPeers.add(engine);
            // Drains the looper so the login and the member updates it causes are done before the
            // test goes on.
            ShadowLooper.idleMainLooper();
        }

        void send(int cmd, String data) {
            // Wraps the command number, the session and the data into the server's JSON envelope.
            // data is inserted unquoted, so callers pass JSON text.
            engine.sendCustomCommand(new ZegoUser[]{server}, "{\"cmd\":" + cmd + ",\"sessionId\":\"" + session + "\",\"data\":" + data + "}", null);
            ShadowLooper.idleMainLooper();
        }

        JSONObject last(int cmd) {
            // Scans from the newest entry, so the latest reply of that command is returned; null
            // when none came.
            for (int i = got.size() - 1; i >= 0; i--) {
                if (got.get(i).optInt("cmd") == cmd) return got.get(i);
            }
            return null;
        }

        /** Applies and confirms the game the server offers, as an app paying at once does. */
        void play() throws Exception {
            // Cleared so the apply carries no stale session from an earlier game.
            session = "";
            // 513 is the apply, and its reply 272 carries the session. 515 with confirm 1 answers
            // the offer, and its reply 273 must report error code 0.
            send(513, "{\"continuePlay\":0}");
            session = last(272).getJSONObject("data").getString("sessionId");
            send(516, "{}");
            send(515, "{\"confirm\":1,\"gameId\":0}");
            assertEquals(0, last(273).getJSONObject("data").getInt("errorCode"));
        }

        /** Grabs and declines to play on once the result is in. */
        JSONObject grab() throws Exception {
            // 532 grabs. Two seconds of looper time let the result reply 260 arrive, and 517 with
            // continuePlay 0 ends the turn.
            send(532, "{}");
            idle(2000);
            send(517, "{\"continuePlay\":0}");
            return last(260);
        }

        int users() throws Exception {
            // The member count from the newest 257 broadcast.
            return last(257).getJSONObject("data").getJSONObject("statusDetailInfo").getInt("totalCount");
        }
    }

    /** A new user starts the app and reaches home with its room grid. */
    private MainActivity home() {
        AppHost.newUser();
        mHome = AppHost.home().get();
        return mHome;
    }

    /** The room's cell on home, scrolled into view. */
    private View roomCell(int roomId) {
        RecyclerView grid = mHome.findViewById(R.id.recyclerView);
        // The adapter position equals the room id because position 0 is the header.
        grid.scrollToPosition(roomId);
        ShadowLooper.idleMainLooper();
        // findViewHolderForAdapterPosition is null for a row that is not laid out; draining the
        // looper above lets the scroll place it.
        return grid.findViewHolderForAdapterPosition(roomId).itemView;
    }

    private void tapRoom(int roomId) {
        tap(roomCell(roomId));
    }

    /** Passes over what the app started (permission requests) and checks that no screen was among it. */
    private static void noScreenOpened() {
        Intent started;
        // Permission requests carry no component; an intent with one would be a screen, and the
        // assertion fails on it.
        while ((started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNull(started.getComponent());
        }
    }

    /** Taps the room on home and opens the room the app starts. */
    private PlayFragment enter(int roomId) {
        if (mHome == null) home();
        tapRoom(roomId);
        mRoom = AppHost.next(RoomActivity.class);
        // Fragment 0 is the play page; fragment 1 is the detail page.
        return (PlayFragment) mRoom.getSupportFragmentManager().getFragments().get(0);
    }

    private static void tap(View view) {
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * The balance as the app last stored it on the client; serverCoins asks the backend instead.
     */
    private static int coins() {
        return AccountManager.getInstance().getAccountInfo().getAvailableCoins();
    }

    /** The coins the backend holds for the user. */
    private static int serverCoins() {
        AccountInfo[] account = new AccountInfo[1];
        // The one-element array is a holder the lambda can write into. The error callback is
        // ignored, and the await polls until the answer lands.
        ServiceManager.getInstance().getAccount(response -> account[0] = response, error -> { });
        AppHost.await(() -> account[0] != null);
        return account[0].getAvailableCoins();
    }

    private static String image(View drawee) {
        return String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) drawee).getController());
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText(Dialog dialog) {
        return text(dialog.findViewById(R.id.tv_dialog_content));
    }

    private static void key(RoomActivity room, int code) {
        // Sends a full press, down then up, through the activity's dispatch.
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        ShadowLooper.idleMainLooper();
    }

    /** Start pays and confirms at once (no dialog) when the machine is free. */
    private static void start(PlayFragment play, int coinsAfter) {
        tap(play.mStartBtn);
        // Waits for the grab button and for the balance to drop to coinsAfter, for example 100 -
        // 20 = 80 in room 2.
        AppHost.await(() -> shown(play.mGrabBtn) && coins() == coinsAfter);
    }

    /** Back asks first; leaving closes the room. */
    private void leave() {
        tap(mRoom.findViewById(R.id.back));
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(mRoom.isFinishing());
    }

    @Test
    public void enterFromHomeShowsTheRoomAndBackLeavesIt() throws Exception {
        Peer bob = new Peer(2);
        home();
        // Rooms 5 and 6 only show their toasts; noScreenOpened checks that neither started the
        // room.
        tapRoom(5);
        AppHost.await(() -> "房间已下线".equals(ShadowToast.getTextOfLatestToast()));
        tapRoom(6);
        AppHost.await(() -> "机器维护中，请稍后再来".equals(ShadowToast.getTextOfLatestToast()));
        noScreenOpened();

        PlayFragment play = enter(2);
        // Room 2 has one stream: the second id is empty and its view stays hidden.
        assertEquals(Arrays.asList("wawaji_stream_2_1", ""), mRoom.mStreamIDList);
        assertEquals("本次花费20币", text(play.mCurrentPayView));
        assertEquals("余额100币", text(play.mLeftPayView));
        assertTrue(play.mListStream.get(0).isPlaySuccess() && shown(play.mTextureView1));
        assertFalse(shown(play.mTextureView2));
        // Two members, the user and bob, counted the same from both sides.
        assertEquals("2人在房间", text(play.mTvRoomUserCount));
        assertEquals(2, bob.users());
        // The avatar of user 10001, bob, loads asynchronously.
        AppHost.await(() -> image(play.avatar2).contains("avatar/10001.png"));
        assertTrue(shown(play.avatar2) && shown(play.avatar3));
        assertFalse(shown(play.avatar1));
        assertTrue(shown(play.mStartBtn));

        tap(mRoom.findViewById(R.id.back));
        AlertDialog ask = (AlertDialog) dialog();
        assertEquals("正在游戏中，确定要离开吗？", text(ask.findViewById(android.R.id.message)));
        // Cancel keeps the room open; the hardware back key then asks again with a new dialog.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(mRoom.isFinishing());
        key(mRoom, KeyEvent.KEYCODE_BACK);
        AlertDialog again = (AlertDialog) dialog();
        assertNotEquals(ask, again);
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(mRoom.isFinishing());
        // bob sees the count drop back to 1 once the user leaves.
        assertEquals(1, bob.users());
    }

    @Test
    public void cancellingTheWaitForARoomJoinsAndOpensNothing() throws Exception {
        Peer bob = new Peer(2);
        home();
        // cancelled before the room's details are in
        assertTrue(roomCell(2).performClick());
        dialog().cancel();
        AppHost.quiet();
        noScreenOpened();
        // The user never joined the live room, so bob is still the only member.
        assertEquals(1, bob.users());
    }

    @Test
    public void aRoomTheSystemMakesAgainShowsBothPagesAndBackStillAsks() {
        home();
        tapRoom(3);
        // Builds the room from the intent home started; recreate() then destroys it and builds it
        // again.
        ActivityController<RoomActivity> room = Robolectric.buildActivity(RoomActivity.class, AppHost.nextIntent()).setup();
        mRoom = room.recreate().get();
        ShadowLooper.idleMainLooper();
        PlayFragment play = (PlayFragment) mRoom.getSupportFragmentManager().getFragments().get(0);
        RoomDetailFragment detail = (RoomDetailFragment) mRoom.getSupportFragmentManager().getFragments().get(1);
        assertEquals("余额100币", text(play.mLeftPayView));
        // Both pages survive the recreation: the detail page still holds its two description
        // images.
        assertEquals(2, detail.mRoomDescView.getChildCount());
        key(mRoom, KeyEvent.KEYCODE_BACK);
        assertEquals("正在游戏中，确定要离开吗？", text(dialog().findViewById(android.R.id.message)));
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(mRoom.isFinishing());
    }

    @Test
    public void switchCameraGoesBetweenTheTwoStreams() {
        PlayFragment play = enter(3);
        assertEquals(Arrays.asList("wawaji_stream_3_1", "wawaji_stream_3_2"), mRoom.mStreamIDList);
        assertTrue(shown(play.mTextureView1) && shown(play.mTextureView2));
        // Each tap changes which stream view shows, starting from both visible: first 1, then 2,
        // then 1.
        tap(play.mIbtnSwitchCamera);
        assertTrue(shown(play.mTextureView1));
        assertFalse(shown(play.mTextureView2));
        tap(play.mIbtnSwitchCamera);
        assertFalse(shown(play.mTextureView1));
        assertTrue(shown(play.mTextureView2));
        tap(play.mIbtnSwitchCamera);
        assertTrue(shown(play.mTextureView1));
        assertFalse(shown(play.mTextureView2));
    }

    @Test
    public void queueBehindAPlayerCancelRequeueThenConfirmPays() throws Exception {
        home();
        // Two room 3 games at 30 each leave 40 of the 100 coins, less than room 4's price of 50.
        for (int i = 0; i < 2; i++) {
            Recorder<GameInfo> paid = new Recorder<>();
            GameManager.getInstance().payGame(3, 0, paid);
            paid.await();
        }
        PlayFragment play = enter(4);
        tap(play.mStartBtn);
        AppHost.await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.tv_dialog_content) != null);
        // Short of coins, start opens the recharge prompt, and the user does not join the queue.
        assertEquals("账户没有足够的娃娃币，请充值", dialogText(dialog()));
        assertEquals(0, play.statusDetailInfo.getQueue().size());
        tap(dialog().findViewById(R.id.sure));
        leave();

        Peer bob = new Peer(1);
        // bob takes room 1's machine first, so the user has to queue behind him.
        bob.play();
        PlayFragment room1 = enter(1);
        AppHost.await(() -> "测试玩家3".equals(text(room1.mGameNameView)));
        assertTrue(shown(room1.mGameLayout));
        assertEquals("前面1人", text(room1.mApplyBtnTextLbl));
        tap(room1.mApplyBtn);
        AppHost.await(() -> shown(room1.mCancelApplyBtn));
        assertEquals("前面1人", text(room1.mCancelApplyBtnTextLbl));
        tap(room1.mCancelApplyBtn);
        AppHost.await(() -> shown(room1.mApplyBtn));
        tap(room1.mApplyBtn);
        AppHost.await(() -> shown(room1.mCancelApplyBtn));

        // bob's turn ends, and the server offers the machine to the user with a 10 s confirm.
        bob.grab();
        GamePlayConfirmDialog confirm = (GamePlayConfirmDialog) dialog();
        assertEquals("确认(10s)", text(confirm.findViewById(R.id.confirm_btn)));
        // After 3.5 s of looper time the countdown reads 7 s.
        idle(3500);
        assertEquals("确认(7s)", text(confirm.findViewById(R.id.confirm_btn)));
        tap(confirm.findViewById(R.id.confirm_btn));
        // Confirming pays room 1's 10 coins: 40 - 10 = 30, both in the app and on the backend.
        AppHost.await(() -> shown(room1.mGrabBtn) && coins() == 30);
        assertEquals(30, serverCoins());
        assertTrue(shown(room1.mLeftTimeLbl));
        assertFalse(shown(room1.mApplyBtn) || shown(room1.mCancelApplyBtn) || shown(room1.mStartBtn));
    }

    @Test
    public void steerGrabAndPlayAgainUntilBothResultsShow() throws Exception {
        PlayFragment play = enter(2);
        start(play, 80);
        for (View arrow : new View[]{play.mPlayUpView, play.mPlayDownView, play.mPlayLeftView, play.mPlayRightView}) {
            // Each arrow must consume both its down and its up touch.
            assertTrue(arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
            assertTrue(arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0)));
        }
        ShadowLooper.idleMainLooper();
        int wins = 0, losses = 0;
        for (int round = 0; wins == 0 || losses == 0; round++) {
            String session = play.playSessionId;
            if (round == 1) {
                // The countdown reads the wall clock, which the paused looper does not move.
                play.playTimestamp -= 31;
                idle(1000);
                assertEquals("0s", text(play.mLeftTimeLbl));
            } else {
                tap(play.mGrabBtn);
            }
            idle(2000);
            // The play timer stops once the result is in.
            assertFalse(play.mHandler.hasMessages(PlayFragment.MessageHandler.MSG_PLAY_TIMER));
            Dialog result = dialog();
            assertTrue(result.isShowing());
            // The balance expected after a replay, one room 2 game (20 coins) less, taken before
            // any button is pressed.
            int left = coins() - 20;
            if (result instanceof GameResultSuccessDialog) {
                wins++;
                assertTrue(image(result.findViewById(R.id.doll_image_view)).contains("room/2_success.png"));
                assertTrue(shown(result.findViewById(R.id.play_btn_share)));
                // Until a loss has been seen, a win replays; after that, share closes the dialog.
                tap(result.findViewById(losses == 0 ? R.id.play_btn_again : R.id.play_btn_share));
            } else {
                losses++;
                // Until a win has been seen, a loss replays; after that, cancel closes the dialog.
                tap(result.findViewById(wins == 0 ? R.id.again_btn : R.id.cancel_btn));
            }
            assertFalse(result.isShowing());
            // A new paid game is awaited only when another round follows, and its session must
            // differ from the last one.
            if (wins == 0 || losses == 0) {
                AppHost.await(() -> shown(play.mGrabBtn) && coins() == left);
                assertNotEquals(session, play.playSessionId);
            }
        }
        AppHost.await(() -> shown(play.mStartBtn));
        Recorder<List<GameInfo>> dolls = new Recorder<>();
        GameManager.getInstance().getGameList(AccountManager.getInstance().getUserId(), dolls);
        assertEquals(1, dolls.await().size());
        assertEquals("小黄鸭", dolls.data.get(0).getName());
    }

    @Test
    public void chatSendsAndShowsMessagesAndOthersResultsAsBarrage() throws Exception {
        Peer bob = new Peer(3);
        // bob's message is sent before the user enters; the await checks it becomes the newest
        // line once the room opens.
        bob.engine.sendRoomMessage(1, 1, 2, "大家好", (e, room, id) -> { });
        ShadowLooper.idleMainLooper();
        PlayFragment play = enter(3);
        AppHost.await(() -> text(play.mMessageView5).equals("测试玩家3: 大家好"));
        String me = AccountManager.getInstance().getUserinfo().getNickName();

        tap(play.mMessageView);
        assertTrue(shown(play.mChatLayout));
        EditText input = play.mChatView;
        // 26 characters are refused with a toast; the limit is 25.
        input.setText("12345678901234567890123456");
        tap(play.mSendBtn);
        assertEquals("最多只能输入25个字符", ShadowToast.getTextOfLatestToast());
        input.setText("我来啦");
        tap(play.mSendBtn);
        assertFalse(shown(play.mChatLayout));
        // The newest line goes to mMessageView5, and the one before it moves up to mMessageView4.
        assertEquals(me + ": 我来啦", text(play.mMessageView5));
        assertEquals("测试玩家3: 大家好", text(play.mMessageView4));
        assertTrue(bob.chat.contains("我来啦"));
        // bob receives the user's message once and is not sent his own earlier one.
        assertEquals(1, bob.chat.size());
        bob.engine.sendRoomMessage(1, 1, 2, "一起抓", (e, room, id) -> { });
        ShadowLooper.idleMainLooper();
        assertEquals("测试玩家3: 一起抓", text(play.mMessageView5));

        List<String> barrage = new ArrayList<>();
        // Records the text of each barrage view as it is added to the result container.
        play.mGameResultTextView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                barrage.add(text(child));
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        bob.play();
        JSONObject result = bob.grab();
        // Another player's result appears only as a single barrage line, whose wording follows the
        // result field (1 is a win).
        assertEquals(Arrays.asList(result.getJSONObject("data").getInt("result") == 1 ? "\"测试玩家3\"抓取成功" : "\"测试玩家3\"抓取失败"), barrage);
        // Someone else's game opens no result dialog.
        assertFalse(dialog() instanceof GameResultFailedDialog || dialog() instanceof GameResultSuccessDialog);
    }

    @Test
    public void swipeUpShowsPrizePicturesAndWinnersWhoOpenTheirDolls() {
        enter(3);
        View pager = mRoom.mViewPager;
        long t = SystemClock.uptimeMillis();
        int x = pager.getWidth() / 2, h = pager.getHeight();
        // A synthetic upward swipe from 80% of the height, in ten 10 ms moves of 6% each, ending
        // at 0.8 - 10 * 0.06 = 20%, turns the pager to page 1.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h * 0.8f, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, h * (0.8f - i * 0.06f), 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, h * 0.2f, 0));
        idle(1000);
        assertEquals(1, mRoom.mViewPager.getCurrentItem());

        RoomDetailFragment detail = (RoomDetailFragment) mRoom.getSupportFragmentManager().getFragments().get(1);
        assertEquals(2, detail.mRoomDescView.getChildCount());
        assertTrue(image(detail.mRoomDescView.getChildAt(0)).contains("room/3_desc1.jpg"));
        RecyclerView winners = detail.mRewardRecyclerView;
        AppHost.await(() -> winners.getChildCount() > 0);
        View first = winners.getChildAt(0);
        assertEquals("小鹿爱抓娃娃", text(first.findViewById(R.id.tv_list_name)));
        // The winner's time is shown relative to now.
        assertEquals("5小时前", text(first.findViewById(R.id.tv_list_time)));
        tap(first);
        Intent dolls = AppHost.nextIntent();
        assertEquals(MyBabyActivity.class.getName(), dolls.getComponent().getClassName());
        // The winner's dolls open with that user's id, 10003, as the userId extra.
        assertEquals(10003, dolls.getIntExtra("userId", 0));

        // On the detail page, back returns to page 0 and keeps the room open.
        key(mRoom, KeyEvent.KEYCODE_BACK);
        assertEquals(0, mRoom.mViewPager.getCurrentItem());
        assertFalse(mRoom.isFinishing());
    }

    @Test
    public void roomMusicIsTheRoomsSoundAndFollowsTheSetting() {
        SharePrefsManager prefs = SharePrefsManager.getInstance();
        prefs.putBoolean("switch_bg_music", true);
        enter(2);
        String url = mRoom.mRoom.getSounds().get(0);
        // The sound is expected in the cache directory as dl_ followed by the URL's hash code in
        // hex.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl_" + Integer.toHexString(url.hashCode()));
        // The shadow player's data source must be that cached file.
        AppHost.await(() -> bgm() != null && DataSource.toDataSource(file.getAbsolutePath()).equals(Shadows.shadowOf(bgm()).getDataSource()));
        assertTrue(bgm().isPlaying());
        leave();
        // Leaving releases the player, so SoundUtils' field is null again.
        assertNull(bgm());

        prefs.putBoolean("switch_bg_music", false);
        try {
            enter(1);
            AppHost.quiet();
            // With the setting off, no player is made.
            assertNull(bgm());
        } finally {
            prefs.putBoolean("switch_bg_music", true);
        }
    }

    private static MediaPlayer bgm() {
        // Reads the private mPlayer field of the SoundUtils singleton by reflection.
        return ReflectionHelpers.getField(SoundUtils.getInstance(), "mPlayer");
    }

    /** The protocol rules the jobs rest on: own session only, one result per game, a declined confirm. */
    @Test
    public void onlyTheOwnSessionCountsAResultComesOnceAndADeclinedConfirmCostsNothing() throws Exception {
        Peer bob = new Peer(4);
        PlayFragment play = enter(4);
        start(play, 50);
        // Another member's grab with the player's session does nothing.
        bob.session = play.playSessionId;
        bob.send(532, "{}");
        // 3 s is longer than the 2 s result delay, so a result would have arrived by now.
        idle(3000);
        assertNull(bob.last(260));
        assertTrue(shown(play.mGrabBtn));

        // A second grab and a repeated result make one result and one dialog.
        tap(play.mGrabBtn);
        tap(play.mGrabBtn);
        idle(3000);
        // Two taps give only one result broadcast in bob's got list.
        long results = bob.got.stream().filter(c -> c.optInt("cmd") == 260).count();
        assertEquals(1, results);
        Dialog result = dialog();
        // Feeds the same result back into the fragment, encrypted as the server sends it; the
        // dialog must stay the same instance.
        play.handleRecvCustomCommand(AESCoder.encrypt(bob.last(260).toString(), UrlConstants.CMD_SECRET_KEY));
        ShadowLooper.idleMainLooper();
        assertSame(result, dialog());
        tap(result.findViewById(result instanceof GameResultSuccessDialog ? R.id.close_btn : R.id.cancel_btn));

        // Queued behind bob, the offer goes unanswered for 10 s: declined, nothing paid, no game.
        bob.play();
        tap(play.mApplyBtn);
        AppHost.await(() -> shown(play.mCancelApplyBtn));
        bob.grab();
        GamePlayConfirmDialog confirm = (GamePlayConfirmDialog) dialog();
        // 10.5 s passes the 10 s confirm window, so the offer lapses.
        idle(10500);
        assertFalse(confirm.isShowing());
        idle(1000);
        // The backend balance is still 50 (100 less the first game's 50), so the lapsed offer cost
        // nothing.
        assertEquals(50, serverCoins());
        assertFalse(shown(play.mGrabBtn) || shown(play.mLeftTimeLbl));
        assertTrue(shown(play.mStartBtn));
    }
}
