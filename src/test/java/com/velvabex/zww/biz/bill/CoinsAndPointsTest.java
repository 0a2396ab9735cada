/*
 * Walks the coin and point screens that a new user opens from My, checking the balances, lists and
 * toasts they show. In one test, PaidPayment replaces WeChatStandIn.pay through a Robolectric
 * shadow: it marks the order paid on BackendServer and answers success. Without it, a package tap
 * ends in the cancel toast and the balance stays unchanged. Every test begins at my(), which
 * creates the user and opens My from home, so the starting balance is 100 coins each time.
 */
package com.velvabex.zww.biz.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvabex.zww.biz.my.MyActivity;
import com.velvabex.zww.data.impl.ServiceManager;
import com.velvabex.zww.dialog.GameCommonDialog;
import com.velvabex.zww.host.AppHost;
import com.velvabex.zww.host.HostedTest;
import com.velvabex.zww.host.Recorder;
import com.zego.wawaji.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.wechat.WeChatStandIn;

/** Recharge (unpaid and paid), its history, the bill, points and their exchange, from My as a new user. */
public class CoinsAndPointsTest extends HostedTest {
    /** Installed in the paid test alone: the payment goes through, the backend hears so, and success is answered. */
    @Implements(WeChatStandIn.class)
    public static class PaidPayment {
        @Implementation
        protected static void pay(String payParams, WeChatStandIn.Callback callback) throws JSONException {
            // The order is marked paid before success is answered, so the app's follow-up with the
            // backend finds it paid.
            BackendServer.current().markPaid(new JSONObject(payParams).getString("orderSN"));
            // The callback is posted to the main looper rather than called directly, so it arrives
            // after pay returns, as a later reply would.
            new Handler(Looper.getMainLooper()).post(() -> callback.onResp(WeChatStandIn.ERR_OK));
        }
    }

    /** A new user (100 coins) starts the app, reaches home with its account loaded, and taps My. */
    private static MyActivity my() {
        AppHost.newUser();
        return open(AppHost.home().get(), R.id.main_left, MyActivity.class);
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        AppHost.click(from, id);
        return AppHost.next(cls);
    }

    private static RechargeActivity recharge() {
        RechargeActivity r = open(my(), R.id.rechange, RechargeActivity.class);
        // The page is awaited as shown before any of its fields are read.
        AppHost.await(() -> r.mPage.isShown());
        return r;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static void toast(String text) {
        AppHost.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Clicks the package's item view by adapter position, then idles the looper so whatever the
     * tap posted runs before the caller checks anything.
     */
    private static void tapPackage(RechargeActivity r, int position) {
        ((RecyclerView) r.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void payCount(RechargeActivity r, String count) {
        ((EditText) r.findViewById(R.id.input_count)).setText(count);
        AppHost.click(r, R.id.weixin_pay);
    }

    /** Rows the list shows, once its data has come. */
    private static ListView rows(View root, int count) {
        ListView list = root.findViewById(R.id.listview);
        // Waits for the number of laid-out rows rather than the adapter count. A count of 0 waits
        // for a list that shows no rows.
        AppHost.await(() -> list.getChildCount() == count);
        return list;
    }

    @Test
    public void rechargeRefusesABadCountAndAnUnpaidPackageLeavesTheBalance() {
        RechargeActivity r = recharge();
        assertEquals("100", text(r, R.id.left_money));
        RecyclerView grid = r.findViewById(R.id.recyclerView);
        AppHost.await(() -> grid.getChildCount() == 4);
        assertEquals("60币", text(grid.getChildAt(0), R.id.rechange_count));
        assertEquals("¥ 6.00", text(grid.getChildAt(0), R.id.rechange_money));
        assertEquals("10币=1.00元，最低60币起充", text(r, R.id.other_text));

        payCount(r, "59");
        // 59 is one coin below the 60-coin minimum, so payment is refused with a toast before any
        // package is tried.
        assertEquals("最低 60币 起充", ShadowToast.getTextOfLatestToast());
        tapPackage(r, 0);
        // With the real WeChatStandIn.pay in place, the package payment ends in this cancel toast.
        toast("取消充值");
        assertEquals("100", text(r, R.id.left_money));
    }

    @Test
    @Config(shadows = PaidPayment.class)
    public void paidRechargesRaiseTheBalanceAndShowInTheHistory() {
        RechargeActivity r = recharge();
        tapPackage(r, 0);
        toast("充值成功");
        // Package 0 adds 60 coins: 100 + 60 = 160.
        AppHost.await(() -> "160".equals(text(r, R.id.left_money)));
        payCount(r, "120");
        // A typed count of 120 adds 120 coins: 160 + 120 = 280.
        AppHost.await(() -> "280".equals(text(r, R.id.left_money)));

        ListView list = rows(open(r, R.id.bill, RechargeListActivity.class).getWindow().getDecorView(), 2);
        assertEquals("+120", text(list.getChildAt(0), R.id.bill_count));
        // The newest recharge is listed first. 120 coins cost 12.00 yuan at 10 coins per yuan, and
        // 60 coins cost 6.00 yuan.
        assertEquals("充值 充值12.00元", text(list.getChildAt(0), R.id.bill_text));
        assertEquals("充值 充值6.00元", text(list.getChildAt(1), R.id.bill_text));
    }

    @Test
    public void billShowsTheBalanceAndTheCoinLog() {
        BillActivity b = open(my(), R.id.bill, BillActivity.class);
        ListView list = rows(b.getWindow().getDecorView(), 1);
        assertEquals("100", text(b, R.id.balance));
        assertEquals("+100", text(list.getChildAt(0), R.id.bill_count));
        // A new user's bill holds one entry: the 100 coins given at sign-up.
        assertEquals("赠送 新用户赠送金币", text(list.getChildAt(0), R.id.bill_text));
    }

    @Test
    public void pointsShowTheirTabsAndBuyCoinsOnlyWhenEnough() {
        MyActivity my = my();
        MyPointActivity empty = open(my, R.id.my_point, MyPointActivity.class);
        assertEquals("0", text(empty, R.id.point));
        PointRechangeActivity none = open(empty, R.id.change, PointRechangeActivity.class);
        AppHost.click(none, R.id.change);
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        // With 0 points, the exchange is refused by toast alone, and no confirm dialog is shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof GameCommonDialog);

        Recorder<Integer> signIn = new Recorder<>();
        ServiceManager.getInstance().signIn(signIn);
        signIn.await();
        // Sign-in adds points, and refreshing the account brings them in. The screen opened
        // earlier is then awaited at 10, which shows it updates itself from the account.
        ServiceManager.getInstance().getAccount();
        AppHost.await(() -> "10".equals(text(empty, R.id.point)));
        MyPointActivity p = open(my, R.id.my_point, MyPointActivity.class);
        TabLayout tabs = p.findViewById(R.id.tab_layout);
        // Both tabs and the cost fragment's view must exist before the fragments' lists are read.
        AppHost.await(() -> tabs.getTabCount() == 2 && p.mPointCostFragment.getView() != null);
        assertEquals("积分获得", tabs.getTabAt(0).getText().toString());
        ListView earned = rows(p.mPointGetFragment.getView(), 1);
        assertEquals("签到奖励积分", text(earned.getChildAt(0), R.id.name));
        // No points have been spent yet, so the cost list settles with no rows.
        rows(p.mPointCostFragment.getView(), 0);

        PointRechangeActivity x = open(p, R.id.change, PointRechangeActivity.class);
        // 10 points are enough for 1 doll coin, so the screen offers exactly one.
        AppHost.await(() -> "您可兑换1个娃娃币".equals(text(x, R.id.input_count)));
        AppHost.click(x, R.id.change);
        // A sufficient balance brings up the confirm dialog. The exchange happens only after its
        // sure button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        toast("兑换成功");
        assertTrue(x.isFinishing());
        assertEquals("0", text(p, R.id.point));
        // The screens opened earlier show the result: My's coin count and the point page's point
        // total.
        assertEquals("106币", text(my, R.id.count));
    }
}
