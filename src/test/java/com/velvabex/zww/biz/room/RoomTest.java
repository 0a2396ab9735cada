package com.velvabex.zww.biz.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velvabex.zww.biz.login.LoginActivity;
import com.velvabex.zww.biz.main.MainActivity;
import com.velvabex.zww.data.UrlConstants;
import com.velvabex.zww.data.ZegoApiManager;
import com.velvabex.zww.data.impl.AccountManager;
import com.velvabex.zww.host.AppHost;
import com.velvabex.zww.util.AESCoder;
import com.zego.wawaji.R;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUser;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Entering a room from home and playing its claw machine, with the live-room and game-server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RoomTest {
    private final List<ZegoLiveRoom> mPeers = new ArrayList<>();
    private RoomActivity mRoom;
    private PlayFragment mPlay;

    @Before
    public void setUp() {
        AppHost.backend();
    }

    /** Everyone leaves, and the game servers finish what the leaving started before the looper is reset. */
    @After
    public void tearDown() {
        for (ZegoLiveRoom peer : mPeers) {
            peer.logoutRoom();
        }
        AccountManager.getInstance().logout();
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
    }

    /** Another player in the room (tester-3) on an engine of its own; keeps what the game server sends it. */
    private class Peer {
        final ZegoLiveRoom engine = new ZegoLiveRoom();
        final ZegoUser server = new ZegoUser();
        final List<JSONObject> got = new ArrayList<>();
        final List<String> chat = new ArrayList<>();
        String session;

        Peer(int roomId) {
            engine.initSDK("zww_10001", "{\"nickName\":\"测试玩家3\",\"avatar\":\"\"}");
            Object cb = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IZegoRoomCallback.class, IZegoIMCallback.class}, (p, m, a) -> {
                if (m.getName().equals("onRecvCustomCommand")) {
                    got.add(new JSONObject(AESCoder.decrypt((String) a[2], UrlConstants.CMD_SECRET_KEY)));
                } else if (m.getName().equals("onRecvRoomMessage")) {
                    for (ZegoRoomMessage msg : (ZegoRoomMessage[]) a[1]) chat.add(msg.content);
                }
                return null;
            });
            engine.setZegoRoomCallback((IZegoRoomCallback) cb);
            engine.setZegoIMCallback((IZegoIMCallback) cb);
            server.userID = "wawaji_server_" + roomId;
            engine.loginRoom(ZegoApiManager.getInstance().getRoomId(roomId), 2, (e, streams) -> { });
            mPeers.add(engine);
            ShadowLooper.idleMainLooper();
        }

        void send(int cmd, String data) {
            engine.sendCustomCommand(new ZegoUser[]{server}, "{\"cmd\":" + cmd + ",\"sessionId\":\"" + session + "\",\"data\":" + data + "}", null);
            ShadowLooper.idleMainLooper();
        }

        JSONObject last(int cmd) {
            for (int i = got.size() - 1; i >= 0; i--) {
                if (got.get(i).optInt("cmd") == cmd) return got.get(i);
            }
            return null;
        }

        /** Applies and confirms the game the server offers, as a player whose app pays at once. */
        void play() throws Exception {
            session = "";
            send(513, "{\"continuePlay\":0}");
            session = last(272).getJSONObject("data").getString("sessionId");
            send(516, "{}");
            send(515, "{\"confirm\":1,\"gameId\":0}");
            assertEquals(0, last(273).getJSONObject("data").getInt("errorCode"));
        }
    }

    /** A new user starts the app and taps the room's cell on home. */
    private MainActivity home() {
        AppHost.newUser();
        Robolectric.buildActivity(LoginActivity.class).setup();
        MainActivity home = AppHost.next(MainActivity.class);
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        AppHost.await(() -> grid.getAdapter().getItemCount() > 6);
        return home;
    }

    private static void tapRoom(MainActivity home, int roomId) {
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        grid.scrollToPosition(roomId);
        ShadowLooper.idleMainLooper();
        tap(grid.findViewHolderForAdapterPosition(roomId).itemView);
    }

    private PlayFragment enter(int roomId) {
        tapRoom(home(), roomId);
        mRoom = AppHost.next(RoomActivity.class);
        mPlay = (PlayFragment) mRoom.getSupportFragmentManager().getFragments().get(0);
        return mPlay;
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

    @Test
    public void explore() throws Exception {
        android.animation.ValueAnimator.setDurationScale(1f);
        PlayFragment play = enter(1);
        System.out.println("T1 " + shown(play.mTextureView1) + shown(play.mTextureView2) + " " + text(play.mTvRoomUserCount) + shown(play.avatar3));
        Peer bob = new Peer(1);
        System.out.println("T2 " + text(play.mTvRoomUserCount) + shown(play.avatar2) + shown(play.avatar3));
        bob.play();
        AppHost.await(() -> shown(play.mGameLayout) && text(play.mGameNameView).length() > 0);
        System.out.println("T3 " + text(play.mGameNameView) + " " + text(play.mApplyBtnTextLbl) + shown(play.mApplyBtn));
        tap(play.mApplyBtn);
        AppHost.await(() -> shown(play.mCancelApplyBtn));
        System.out.println("T4 " + text(play.mCancelApplyBtnTextLbl));
        tap(play.mCancelApplyBtn);
        AppHost.await(() -> shown(play.mApplyBtn));
        tap(play.mApplyBtn);
        AppHost.await(() -> shown(play.mCancelApplyBtn));
        bob.send(532, "{}");
        play.mGameResultTextView.addBarrageItemView(play.getContext(), "x", 10);
        System.out.println("T4b " + play.mGameResultTextView.getChildCount()+" w "+play.mGameResultTextView.getWidth());
        idle(10);
        System.out.println("T4c " + play.mGameResultTextView.getChildCount());
        idle(2000);
        System.out.println("T5 " + bob.last(260) + " barrage " + play.mGameResultTextView.getChildCount());
        bob.send(517, "{\"continuePlay\":0}");
        idle(100);
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("T6 " + d);
        tap(d.findViewById(R.id.confirm_btn));
        AppHost.await(() -> shown(play.mGrabBtn));
        System.out.println("T7 " + AccountManager.getInstance().getAccountInfo().getAvailableCoins() + " " + text(play.mLeftTimeLbl));
        idle(35000);
        System.out.println("T8 " + ShadowDialog.getLatestDialog() + " " + text(play.mLeftTimeLbl) + play.mHandler.hasMessages(256));
    }
}
