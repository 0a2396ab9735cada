package com.velvabex.zww.biz.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvabex.zwsrv.app.model.GameInfo;
import com.velvabex.zwsrv.app.model.GameStatusInfo;
import com.velvabex.zwsrv.app.model.UserInfo;
import com.velvabex.zww.biz.main.MainActivity;
import com.velvabex.zww.biz.my.dialog.RechangeDialog;
import com.velvabex.zww.data.impl.GameManager;
import com.velvabex.zww.eventbus.EventGameStatus;
import com.velvabex.zww.host.AppHost;
import com.velvabex.zww.host.HostedTest;
import com.velvabex.zww.host.Recorder;
import com.zego.wawaji.R;

import java.util.Arrays;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;

/** My dolls, game records and a doll's detail with its exchange for coins. */
public class DollsTest extends HostedTest {
    /** A paid game of the signed-in user, ended by the room's game server. */
    public static GameInfo play(int roomId, boolean win) {
        // await returns the value the manager answered, so the game id is known before the game is
        // ended.
        Recorder<GameInfo> paid = new Recorder<>();
        GameManager.getInstance().payGame(roomId, 0, paid);
        GameInfo game = paid.await();
        BackendServer.current().finishGame(game.getGameId(), win);
        return game;
    }

    private static MainActivity home() {
        return AppHost.home().get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void layout(View view) {
        // An exact 1080x1920 measure and layout makes the list create and place its rows, so
        // getChildAt returns them.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The grid of dolls once it holds n of them and the header is drawn. */
    private static RecyclerView grid(MyBabyActivity dolls, int n) {
        RecyclerView grid = dolls.findViewById(R.id.recyclerView);
        // Waits on three signs together: the item count, a non-empty user name and the grab header
        // shown. Waiting on the count alone could read the header before it is filled.
        AppHost.await(() -> grid.getAdapter().getItemCount() == n && !text(dolls.findViewById(R.id.name)).isEmpty()
                && dolls.findViewById(R.id.grab_layout).getVisibility() == View.VISIBLE);
        layout(grid);
        return grid;
    }

    private static String status(RecyclerView grid, int i) {
        // Laid out again before each read, because a status change may have rebound the rows since
        // the last layout.
        layout(grid);
        return text(grid.getChildAt(i).findViewById(R.id.status));
    }

    private static BabyDetailActivity detail(RecyclerView grid, int i) {
        grid.getChildAt(i).performClick();
        ShadowLooper.idleMainLooper();
        // AppHost.next takes the activity of that class that the click started.
        return AppHost.next(BabyDetailActivity.class);
    }

    @Test
    public void myDollsShowTheUserTheWonDollsAndEveryGameRecord() {
        UserInfo me = AppHost.newUser();
        // Two wins and one loss: the grid shows only the two won dolls, while the records list
        // shows all three games.
        play(1, true);
        play(2, true);
        play(3, false);
        AppHost.click(home(), R.id.main_right);
        MyBabyActivity dolls = AppHost.next(MyBabyActivity.class);
        RecyclerView grid = grid(dolls, 2);
        assertEquals(me.getNickName(), text(dolls.findViewById(R.id.name)));
        assertEquals("ID: " + me.getUserId(), text(dolls.findViewById(R.id.myid)));
        assertEquals("2", text(dolls.findViewById(R.id.crab_count)));
        assertEquals("我的娃娃", text(dolls.findViewById(R.id.titleView)));
        // Compared as sets, since the order of the two won dolls is not fixed by the test.
        assertEquals(new HashSet<>(Arrays.asList("粉红兔兔", "小黄鸭")), new HashSet<>(Arrays.asList(
                text(grid.getChildAt(0).findViewById(R.id.name)), text(grid.getChildAt(1).findViewById(R.id.name)))));
        assertEquals("寄存中", status(grid, 0));
        assertEquals("寄存中", status(grid, 1));
        // The time column is formatted as year-month-day hour:minute.
        assertTrue(text(grid.getChildAt(0).findViewById(R.id.time)).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        AppHost.click(dolls, R.id.game_record);
        ListView records = AppHost.next(GameListActivity.class).findViewById(R.id.listview);
        AppHost.await(() -> records.getAdapter().getCount() == 3);
        layout(records);
        String results = "";
        for (int i = 0; i < 3; i++) {
            results += text(records.getChildAt(i).findViewById(R.id.status));
        }
        // split with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // counts the success texts even when one ends the string. Two wins give 2.
        assertEquals(2, results.split("抓取成功", -1).length - 1);
        assertTrue(results.contains("抓取失败"));

        // 10001 is another user's id. The screen then shows that user's dolls with the other
        // title, hides the game-record entry and hides each cell's status.
        MyBabyActivity.startActivity(dolls, 10001);
        MyBabyActivity others = AppHost.next(MyBabyActivity.class);
        RecyclerView theirs = grid(others, 2);
        assertEquals("测试玩家3", text(others.findViewById(R.id.name)));
        assertEquals("Ta的娃娃", text(others.findViewById(R.id.titleView)));
        assertEquals(View.GONE, others.findViewById(R.id.game_record).getVisibility());
        assertEquals(View.GONE, theirs.getChildAt(0).findViewById(R.id.status).getVisibility());
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // Drains the earlier started intents, so the check after the click sees only what the
        // click started.
        while (app.getNextStartedActivity() != null) {
            // permission requests of the home screen
        }
        theirs.getChildAt(0).performClick();
        // Tapping another user's doll starts nothing.
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void dollDetailExchangesTheDollForCoinsAndTheGridFollows() {
        AppHost.newUser();
        play(2, true);
        AppHost.click(home(), R.id.main_left);
        MyActivity my = AppHost.next(MyActivity.class);
        AppHost.click(my, R.id.my_baby);
        RecyclerView grid = grid(AppHost.next(MyBabyActivity.class), 1);
        BabyDetailActivity detail = detail(grid, 0);
        assertEquals("小黄鸭", text(detail.findViewById(R.id.name)));
        assertEquals(text(grid.getChildAt(0).findViewById(R.id.time)), text(detail.findViewById(R.id.time)));
        assertEquals("抓取成功", text(detail.findViewById(R.id.status)));
        assertEquals("寄存中", text(detail.findViewById(R.id.baby_status)));
        // The doll is worth 40 coins. A new user's 100 less room 2's 20 is 80, so exchanging gives
        // the 120 awaited below.
        assertEquals("40", text(detail.findViewById(R.id.baby_point)));

        AppHost.click(detail, R.id.change_point);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RechangeDialog);
        assertEquals("确定将娃娃兑换成40金币吗？", text(dialog.findViewById(R.id.tv_dialog_content)));
        dialog.findViewById(R.id.sure).performClick();
        ShadowLooper.idleMainLooper();
        // My page, still open underneath, is polled until it shows the new balance, which shows
        // the exchange reached the account.
        AppHost.await(() -> "120币".equals(text(my.findViewById(R.id.count))));
        assertEquals("已兑换", text(detail.findViewById(R.id.baby_status)));
        assertEquals(View.GONE, detail.findViewById(R.id.point_rechange_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.request_layout).getVisibility());
        // The grid beneath the detail page picks up the exchanged state without being reopened.
        assertEquals("已兑换", status(grid, 0));
    }

    @Test
    public void reportedStatesShowExchangeBeforeDeliveryAndShippingBeforeSignIn() {
        AppHost.newUser();
        GameInfo game = play(1, true);
        AppHost.click(home(), R.id.main_right);
        RecyclerView grid = grid(AppHost.next(MyBabyActivity.class), 1);
        BabyDetailActivity detail = detail(grid, 0);
        // Each row holds the status fields sent, the text expected in both grid and detail, and
        // the request layout's visibility as an int (0 is VISIBLE, 8 is GONE). With both exchange
        // and delivery set, the exchanged text wins; with shipping and sign-in both set, the
        // shipping text wins.
        String[][] cases = {
                {"isExchange:1, exchangeStatus:0", "未兑换", "0"},
                {"isDelivery:1, signinStatus:1", "已签收", "8"},
                {"isDelivery:1, shippingStatus:1, signinStatus:1", "邮寄中", "8"},
                {"isDelivery:1", "未发货", "8"},
                {"isExchange:1, exchangeStatus:1, isDelivery:1", "已兑换", "8"}};
        for (String[] c : cases) {
            // Gson's lenient parsing accepts the unquoted keys; the gameId ties each state to the
            // game that was played.
            GameStatusInfo[] states = new Gson().fromJson("[{gameId:" + game.getGameId() + ", " + c[0] + "}]", GameStatusInfo[].class);
            EventBus.getDefault().post(new EventGameStatus(Arrays.asList(states)));
            ShadowLooper.idleMainLooper();
            // c[0] is the assertion message, so a failing row names its fields.
            assertEquals(c[0], c[1], status(grid, 0));
            assertEquals(c[0], c[1], text(detail.findViewById(R.id.baby_status)));
            assertEquals(c[0], Integer.parseInt(c[2]), detail.findViewById(R.id.request_layout).getVisibility());
        }
    }
}
