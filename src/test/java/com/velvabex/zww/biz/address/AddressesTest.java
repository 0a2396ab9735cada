/*
 * Drives the delivery-request and address screens end to end through AppHost, checking screen
 * text, toasts, the coin balance and the local address cache. setUp empties the cached address
 * table first, and each test then starts a new user. The helpers reach every screen by the taps a
 * user makes. requestScreen() goes home, then the baby grid, the first doll, its detail and the
 * request screen. managerFromMy() goes home, then My, then the address manager, and keeps its
 * controller so a test can pause and resume it. fill() types the form and walks the area picker by
 * row index. cached() reads consignee names back from the cache.
 */
package com.velvabex.zww.biz.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvabex.zwsrv.app.model.UserAddress;
import com.velvabex.zww.biz.main.MainActivity;
import com.velvabex.zww.biz.my.BabyDetailActivity;
import com.velvabex.zww.biz.my.DollsTest;
import com.velvabex.zww.biz.my.MyActivity;
import com.velvabex.zww.biz.my.MyBabyActivity;
import com.velvabex.zww.data.db.DatabaseManager;
import com.velvabex.zww.data.db.DbHelper;
import com.velvabex.zww.data.db.entity.AddressEntity;
import com.velvabex.zww.data.impl.AccountManager;
import com.velvabex.zww.host.AppHost;
import com.velvabex.zww.host.HostedTest;
import com.zego.wawaji.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Delivery requests and the delivery-address screens, with the address cache. */
public class AddressesTest extends HostedTest {
    /**
     * Runs before each test, so any test that counts cached rows starts from zero rows. The
     * refused-save test then adds exactly one row of its own.
     */
    @Before
    public void setUp() {
        // a fresh install: no addresses cached on the device
        DbHelper.getInstance().getDaoSession().getAddressEntityDao().deleteAll();
    }

    private MainActivity mHome;

    /** Home, as the app's start opens it; later the user comes back to the same one. */
    private MainActivity home() {
        // Built on first use and reused afterwards, so each later trip starts from the same home
        // activity.
        return mHome != null ? mHome : (mHome = AppHost.home().get());
    }

    /** Like AppHost.next, keeping the controller to bring the screen back to the front later. */
    private static <T extends Activity> ActivityController<T> start(Class<T> cls) {
        Intent intent = AppHost.nextIntent();
        // Fails at once with the expected and actual class names if the app opened a different
        // screen than the test expects.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        // setup() only creates and resumes the screen. Idling runs anything it posted while
        // starting, so callers see a settled screen.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The i-th row on screen of a list or grid, laid out as the screen shows it. */
    private static View row(ViewGroup list, int i) {
        // Robolectric does not lay views out by itself, so a list has no children until it is
        // measured and laid out. The 1080×1920 exact size gives it room for every row these tests
        // create. The index is among the children on screen, not the adapter position, and the two
        // match only while the list is scrolled to the top.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    /** Fills the form and picks the region by the i-th entry of each level. */
    private static void fill(AddressEditActivity edit, String name, int i) {
        ((EditText) edit.findViewById(R.id.edit_name)).setText(name);
        ((EditText) edit.findViewById(R.id.edit_mobile)).setText("13900000000");
        ((EditText) edit.findViewById(R.id.edit_address)).setText("人民路2号");
        // The picker returns a result instead of filling the field itself, so the form field
        // changes only after returnResult below.
        AppHost.click(edit, R.id.edit_area);
        PickAreaActivity pick = AppHost.next(PickAreaActivity.class);
        RecyclerView areas = pick.findViewById(R.id.rv_area);
        // The picker loads its area data asynchronously. Clicking before the adapter exists would
        // find no rows.
        AppHost.await(() -> areas.getAdapter() != null);
        // Each click goes one level deeper until the last level finishes the picker. Index 0 gives
        // 广东省 广州市 越秀区 and index 1 gives 浙江省 宁波市 江北区, as the later assertions show.
        while (!pick.isFinishing()) {
            row(areas, i).performClick();
            ShadowLooper.idleMainLooper();
        }
        AppHost.returnResult(edit, pick);
    }

    private static List<String> cached() {
        List<String> names = new ArrayList<>();
        List<UserAddress> rows = DatabaseManager.getInstance().getAddressManager().query();
        // A query that returns null counts as an empty cache, so the size checks read 0 rather
        // than failing.
        for (UserAddress a : rows == null ? new ArrayList<UserAddress>() : rows) {
            names.add(a.getConsignee());
        }
        return names;
    }

    /**
     * Kept so the shipping test can later check the status shown on this same detail screen after
     * the request closes.
     */
    private BabyDetailActivity mDetail;

    private AddressRequestActivity requestScreen() {
        AppHost.click(home(), R.id.main_right);
        RecyclerView grid = AppHost.next(MyBabyActivity.class).findViewById(R.id.recyclerView);
        // The grid fills from the server's list of won dolls. Waiting for at least one item keeps
        // row(grid, 0) from returning null.
        AppHost.await(() -> grid.getAdapter().getItemCount() > 0);
        row(grid, 0).performClick();
        ShadowLooper.idleMainLooper();
        mDetail = AppHost.next(BabyDetailActivity.class);
        AppHost.click(mDetail, R.id.request);
        return AppHost.next(AddressRequestActivity.class);
    }

    private static String bottom(AddressRequestActivity request, int id) {
        return text(request.findViewById(R.id.bottom).findViewById(id));
    }

    @Test
    public void deliveryShipsTheTickedDollToANewAddressForTheShippingCost() {
        AppHost.newUser();
        DollsTest.play(1, true);
        AddressRequestActivity request = requestScreen();
        ListView dolls = request.findViewById(R.id.listview);
        // The request screen lists only the one doll that the single winning play produced.
        AppHost.await(() -> dolls.getAdapter().getCount() == 1);
        assertEquals("粉红兔兔", text(row(dolls, 0).findViewById(R.id.name)));
        AppHost.click(request, R.id.select_all);
        // With one doll ticked, the bottom bar shows one selected and a 20-coin shipping cost. The
        // two-doll test shows that ticking two makes shipping free.
        assertEquals("已选1个", bottom(request, R.id.count));
        assertEquals("运费20币", bottom(request, R.id.cost));

        AppHost.click(request, R.id.choose);
        AddressSelectActivity select = AppHost.next(AddressSelectActivity.class);
        // With no saved address, tapping choose opens the select screen, and that screen goes
        // straight on to the edit form.
        AddressEditActivity edit = AppHost.next(AddressEditActivity.class);
        fill(edit, "李雷", 0);
        AppHost.click(edit, R.id.save);
        // Saving closes both the form and the select screen. Only then is the select screen's
        // result handed to the request screen.
        AppHost.await(() -> edit.isFinishing() && select.isFinishing());
        AppHost.returnResult(request, select);
        assertEquals("李雷", text(request.findViewById(R.id.address_name)));
        // Region index 0 plus the typed street produce this joined address line.
        assertEquals("广东省 广州市 越秀区 人民路2号", text(request.findViewById(R.id.address_detail)));

        AppHost.click(request, R.id.save);
        AppHost.await(request::isFinishing);
        assertEquals("申请发货成功", ShadowToast.getTextOfLatestToast());
        // The balance comes from AccountManager, so the shipping charge must show in the locally
        // held account. The expected 70 is the new user's balance after the winning play and the
        // 20-coin charge.
        assertEquals(70, AccountManager.getInstance().getAccountInfo().getAvailableCoins());
        // The detail screen opened before the request screen shows the doll's new status once the
        // request succeeds.
        assertEquals("邮寄中", text(mDetail.findViewById(R.id.baby_status)));
    }

    private static int marker(View row) {
        // Compares the drawable resource a row's marker was created from: qxfh_xuanze_2 marks the
        // default address and qxfh_xuanze_1 any other.
        return Shadows.shadowOf(((ImageView) row.findViewById(R.id.checkbox)).getDrawable()).getCreatedFromResId();
    }

    private ActivityController<AddressManagerActivity> managerFromMy() {
        AppHost.click(home(), R.id.main_left);
        AppHost.click(AppHost.next(MyActivity.class), R.id.my_manager);
        return start(AddressManagerActivity.class);
    }

    private static void add(AddressManagerActivity manager, String name, int area, boolean asDefault) {
        AppHost.click(manager, R.id.address_add);
        AddressEditActivity edit = AppHost.next(AddressEditActivity.class);
        fill(edit, name, area);
        ((CheckBox) edit.findViewById(R.id.edit_default)).setChecked(asDefault);
        AppHost.click(edit, R.id.save);
        AppHost.await(edit::isFinishing);
    }

    @Test
    public void addressManagerAddsEditsDeletesAndSetsTheDefault() {
        AppHost.newUser();
        ActivityController<AddressManagerActivity> screen = managerFromMy();
        AddressManagerActivity manager = screen.get();
        ListView list = manager.findViewById(R.id.listview);
        add(manager, "韩梅梅", 1, false);
        // Each pause and resume plays the user coming back to the manager. The list is then
        // awaited at its new count.
        screen.pause().resume();
        AppHost.await(() -> list.getAdapter().getCount() == 1);
        // The only address carries the default marker even though it was saved with the default
        // box unticked.
        assertEquals(R.drawable.qxfh_xuanze_2, marker(row(list, 0)));
        add(manager, "李雷", 0, true);
        screen.pause().resume();
        AppHost.await(() -> list.getAdapter().getCount() == 2);
        // The address just saved as default is listed first, and the earlier one moves to row 1
        // and loses the marker.
        assertEquals("李雷", text(row(list, 0).findViewById(R.id.name)));
        assertEquals("广东省 广州市 越秀区 人民路2号", text(row(list, 0).findViewById(R.id.address)));
        assertEquals(R.drawable.qxfh_xuanze_2, marker(row(list, 0)));
        assertEquals(R.drawable.qxfh_xuanze_1, marker(row(list, 1)));
        row(list, 1).findViewById(R.id.edit).performClick();
        ShadowLooper.idleMainLooper();
        AddressEditActivity edit = AppHost.next(AddressEditActivity.class);
        assertEquals("编辑地址", text(edit.findViewById(R.id.title)));
        assertEquals("韩梅梅", text(edit.findViewById(R.id.edit_name)));
        // The edit form opens filled from the row's address, including the region that index 1
        // picked when the address was created.
        assertEquals("浙江省 宁波市 江北区", text(edit.findViewById(R.id.edit_area)));
        ((EditText) edit.findViewById(R.id.edit_name)).setText("韩梅");
        AppHost.click(edit, R.id.save);
        AppHost.await(edit::isFinishing);
        screen.pause().resume();
        AppHost.await(() -> "韩梅".equals(text(row(list, 1).findViewById(R.id.name))));
        // Deletes the default address in row 0. The deletion goes through only after the confirm
        // dialog's sure button is tapped.
        row(list, 0).findViewById(R.id.delete).performClick();
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("你要删除该地址吗？", text(confirm.findViewById(R.id.tv_dialog_content)));
        confirm.findViewById(R.id.sure).performClick();
        ShadowLooper.idleMainLooper();
        AppHost.await(() -> list.getAdapter().getCount() == 1);
        screen.pause().resume();
        // Once the default is deleted, the remaining address is shown as the default after the
        // next resume.
        AppHost.await(() -> marker(row(list, 0)) == R.drawable.qxfh_xuanze_2);
        assertEquals(1, list.getAdapter().getCount());
        // The cache ends up holding only the renamed address, so both the edit and the delete
        // reached it.
        AppHost.await(() -> cached().size() == 1 && cached().contains("韩梅"));
    }

    @Test
    public void refusedSaveChangesNothingAndTheCacheIsReplacedFromTheServerList() {
        AppHost.newUser();
        // Seeds the cache with a row the server never returned, to check whether a later server
        // list replaces the cache or merges into it.
        AddressEntity stale = new AddressEntity();
        stale.setAddressId(999999L);
        stale.setConsignee("旧地址");
        DbHelper.getInstance().getDaoSession().getAddressEntityDao().insert(stale);
        ActivityController<AddressManagerActivity> screen = managerFromMy();
        AddressManagerActivity manager = screen.get();
        ListView list = manager.findViewById(R.id.listview);
        add(manager, "韩梅梅", 0, false);
        // Right after the save, the new address sits in the cache beside the seeded row.
        AppHost.await(() -> cached().size() == 2);
        screen.pause().resume();
        // Reloading the list on resume replaces the whole cache with the server's list, so the
        // seeded row is gone.
        AppHost.await(() -> cached().equals(Collections.singletonList("韩梅梅")));

        AppHost.click(manager, R.id.address_add);
        AddressEditActivity edit = AppHost.next(AddressEditActivity.class);
        fill(edit, "", 0);
        AppHost.click(edit, R.id.save);
        // An empty consignee name is refused on the form with a toast. The form stays open, and
        // nothing is sent that would change the list or the cache.
        AppHost.await(() -> "请填写收货人".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        screen.pause().resume();
        ShadowLooper.idleMainLooper();
        AppHost.await(() -> list.getAdapter().getCount() == 1);
        assertEquals(Collections.singletonList("韩梅梅"), cached());
    }

    @Test
    public void twoDollsShipFreeToAChosenSavedAddress() {
        AppHost.newUser();
        DollsTest.play(1, true);
        DollsTest.play(1, true);
        ActivityController<AddressManagerActivity> screen = managerFromMy();
        add(screen.get(), "韩梅梅", 0, false);
        // The second address is saved as default, so the request screen opens with it already
        // chosen.
        add(screen.get(), "李雷", 1, true);
        screen.pause().resume();
        AppHost.await(() -> ((ListView) screen.get().findViewById(R.id.listview)).getAdapter().getCount() == 2);
        AddressRequestActivity request = requestScreen();
        assertEquals("李雷", text(request.findViewById(R.id.address_name)));
        ListView dolls = request.findViewById(R.id.listview);
        AppHost.await(() -> dolls.getAdapter().getCount() == 2);
        AppHost.click(request, R.id.save);
        // Saving with no doll ticked is refused with a toast.
        assertEquals("请选择要发货的娃娃", ShadowToast.getTextOfLatestToast());
        // Item clicks tick the rows one at a time. With one doll ticked, shipping costs 20.
        dolls.performItemClick(row(dolls, 0), 0, 0);
        assertEquals("运费20币", bottom(request, R.id.cost));
        dolls.performItemClick(row(dolls, 1), 1, 1);
        assertEquals("已选2个", bottom(request, R.id.count));
        // Ticking both dolls makes shipping free and ticks select-all, since every listed doll is
        // now selected.
        assertEquals("免运费", bottom(request, R.id.cost));
        assertTrue(((CheckBox) request.findViewById(R.id.select_all)).isChecked());

        AppHost.click(request, R.id.choose);
        AddressSelectActivity select = AppHost.next(AddressSelectActivity.class);
        ListView saved = select.findViewById(R.id.listview);
        assertEquals(2, saved.getAdapter().getCount());
        // Only checks that the manager opens from the select screen. The pick that follows is
        // still made on the select screen's list.
        AppHost.click(select, R.id.address_manager);
        AppHost.next(AddressManagerActivity.class);
        // Finds the non-default address by its name rather than by a fixed position.
        int other = "韩梅梅".equals(text(row(saved, 0).findViewById(R.id.name))) ? 0 : 1;
        saved.performItemClick(row(saved, other), other, other);
        AppHost.returnResult(request, select);
        assertEquals("韩梅梅", text(request.findViewById(R.id.address_name)));
        int coins = AccountManager.getInstance().getAccountInfo().getAvailableCoins();
        AppHost.click(request, R.id.save);
        AppHost.await(request::isFinishing);
        // The same balance before and after saving confirms that nothing was charged for the free
        // shipment.
        assertEquals(coins, AccountManager.getInstance().getAccountInfo().getAvailableCoins());
    }
}
