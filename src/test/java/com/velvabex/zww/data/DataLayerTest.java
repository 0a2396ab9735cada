/*
 * Calls the app's data managers directly and checks their results against the backend and the
 * local state they keep. Each call takes a Recorder as its callback: await returns the data once
 * it arrives, awaitError returns the server's error code, and reason holds the error message. Most
 * tests first create a logged-in user with AppHost.newUser and read balances back through
 * account(). Coin checks compare balances before and after a paid game, a doll exchange, shipping,
 * or a point purchase. Address tests wait for the database cache to catch up with each server
 * change.
 */
package com.velvabex.zww.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velvabex.zwsrv.app.model.AccountInfo;
import com.velvabex.zwsrv.app.model.AccountLogInfo;
import com.velvabex.zwsrv.app.model.GameDeliverableVo;
import com.velvabex.zwsrv.app.model.GameInfo;
import com.velvabex.zwsrv.app.model.GameStatusInfo;
import com.velvabex.zwsrv.app.model.NoticeInfo;
import com.velvabex.zwsrv.app.model.PlatConfig;
import com.velvabex.zwsrv.app.model.RoomInfo;
import com.velvabex.zwsrv.app.model.UserAddress;
import com.velvabex.zwsrv.app.model.UserAddressEditInfo;
import com.velvabex.zwsrv.app.model.UserInfo;
import com.velvabex.zww.biz.my.DollsTest;
import com.velvabex.zww.data.db.DatabaseManager;
import com.velvabex.zww.data.impl.AccountManager;
import com.velvabex.zww.data.impl.AddressManager;
import com.velvabex.zww.data.impl.ClientManager;
import com.velvabex.zww.data.impl.GameManager;
import com.velvabex.zww.data.impl.ServiceManager;
import com.velvabex.zww.host.AppHost;
import com.velvabex.zww.host.HostedTest;
import com.velvabex.zww.host.Recorder;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The data jobs through the app's managers, against the backend stand-in. */
public class DataLayerTest extends HostedTest {
    /**
     * Fetches the account and also stores it in AccountManager, so a later getAccountInfo read
     * sees the same numbers. Callers use it after each step that changes coins.
     */
    private AccountInfo account() {
        Recorder<AccountInfo> r = new Recorder<>();
        // getAccount takes separate success and error lambdas, so both are forwarded into the
        // recorder, and an error's code and message become the recorder's failure.
        ServiceManager.getInstance().getAccount(r::onDataReceived, e -> r.onException(e.code, e.getMessage()));
        AccountManager.getInstance().setAccountInfo(r.await());
        return r.data;
    }

    @Test
    public void loginFormsStoreTokenAndUserAndStartTheSdk() {
        Recorder<Void> test = new Recorder<>();
        ServiceManager.getInstance().login("tester-3", "password", "username", test);
        test.await();
        assertTrue(AccountManager.getInstance().isLogin());
        assertEquals("测试玩家3", AccountManager.getInstance().getUserName());
        // The SDK user id is the app user id with zww_ in front, so app user 42 becomes zww_42.
        assertEquals("zww_" + AccountManager.getInstance().getUserId(), ZegoApiManager.getInstance().getUserId());
        assertTrue(ZegoApiManager.getInstance().getUsername().contains("测试玩家3"));

        Recorder<Void> password = new Recorder<>();
        // Login with only a callback signs in a different account and replaces the stored user
        // name.
        ServiceManager.getInstance().login(password);
        password.await();
        assertEquals("演示用户", AccountManager.getInstance().getUserName());

        AppHost.newUser();
        // AccountManager must hold the new user's id, and that id must be above zero.
        assertTrue(AccountManager.getInstance().getUserId() > 0);
    }

    @Test
    public void rejectedLoginReportsTheServersCodeAndStoresNothing() {
        Recorder<Void> login = new Recorder<>();
        ServiceManager.getInstance().login("tester-3", "wrong", "username", login);
        // A wrong password yields code 1001 with a non-empty reason, and AccountManager stays
        // logged out.
        assertEquals(1001, login.awaitError());
        assertFalse(login.reason.isEmpty());
        assertFalse(AccountManager.getInstance().isLogin());

        Recorder<List<AccountLogInfo>> noToken = new Recorder<>();
        // With no login stored, a call that needs a token fails with 1002.
        ServiceManager.getInstance().getBillList(noToken);
        assertEquals(1002, noToken.awaitError());
    }

    @Test
    public void sessionSurvivesARestartAndLogoutClearsIt() throws Exception {
        UserInfo user = AppHost.newUser();
        // Setting the private singleton field to null makes getInstance build a fresh manager, as
        // after a restart. That fresh manager must reload the saved session.
        java.lang.reflect.Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertTrue(AccountManager.getInstance().isLogin());
        assertEquals(user.getUserId(), AccountManager.getInstance().getUserId());
        assertNotNull(account());

        // Logout followed by another reset shows that the cleared state was saved as well, not
        // only held in memory.
        AccountManager.getInstance().logout();
        instance.set(null, null);
        assertFalse(AccountManager.getInstance().isLogin());
        assertNull(AccountManager.getInstance().getUserinfo());
    }

    @Test
    public void roomsAndAPaidGameCostCoins() {
        AppHost.newUser();
        Recorder<List<RoomInfo>> rooms = new Recorder<>();
        GameManager.getInstance().getRoomList(rooms);
        List<RoomInfo> list = rooms.await();
        // At least four rooms must come back. The first room is used for the detail check and for
        // the game's cost.
        assertTrue(list.size() >= 4);
        RoomInfo first = list.get(0);
        Recorder<RoomInfo> detail = new Recorder<>();
        GameManager.getInstance().getRoomDetail(first.getRoomId(), detail);
        assertEquals(first.getRoomCost(), detail.await().getRoomCost());
        assertNotNull(detail.data.getRoomDescItems());

        // The paid game must cut the balance by exactly the first room's cost, so 500 coins and a
        // cost of 30 leave 470.
        int before = account().getAvailableCoins();
        GameInfo game = DollsTest.play(1, true);
        assertTrue(game.getGameId() > 0);
        assertEquals(before - first.getRoomCost(), account().getAvailableCoins());

        Recorder<RoomInfo> missing = new Recorder<>();
        // An unknown room id must fail. Only the arrival of an error is checked, not its code.
        GameManager.getInstance().getRoomDetail(99999, missing);
        missing.awaitError();
    }

    @Test
    public void wonDollsExchangeOrShipAndShippingCostsCoins() {
        UserInfo user = AppHost.newUser();
        // Two won games: the first is kept for shipping and the second is swapped for coins.
        GameInfo kept = DollsTest.play(1, true);
        GameInfo swapped = DollsTest.play(1, true);
        Recorder<List<GameInfo>> dolls = new Recorder<>();
        GameManager.getInstance().getGameList(user.getUserId(), dolls);
        assertEquals(2, dolls.await().size());

        int before = account().getAvailableCoins();
        Recorder<List<GameStatusInfo>> exchange = new Recorder<>();
        // Exchanging a doll marks it exchanged and raises the balance. A second exchange of the
        // same doll must return a positive error code.
        ServiceManager.getInstance().wawaToCoins(swapped.getGameId(), exchange);
        assertEquals(1, exchange.await().get(0).getIsExchange());
        assertTrue(account().getAvailableCoins() > before);
        Recorder<List<GameStatusInfo>> again = new Recorder<>();
        ServiceManager.getInstance().wawaToCoins(swapped.getGameId(), again);
        assertTrue(again.awaitError() > 0);

        Recorder<GameDeliverableVo> deliverable = new Recorder<>();
        // After the exchange, only the kept doll is expected on the deliverable list.
        GameManager.getInstance().getDeliverable(deliverable);
        GameDeliverableVo vo = deliverable.await();
        assertEquals(1, vo.getList().size());
        UserAddress address = addAddress("李四", 0);
        int coins = account().getAvailableCoins();
        Recorder<Void> delivery = new Recorder<>();
        // Shipping takes the deliverable's shipping fee from both the cached account info and the
        // server balance, so 470 coins with a fee of 20 leave 450 in both.
        GameManager.getInstance().requestDelivery(Arrays.asList(kept.getGameId()), address.getAddressId(), delivery);
        delivery.await();
        assertEquals(coins - vo.getShipping_pay_coins(), AccountManager.getInstance().getAccountInfo().getAvailableCoins());
        assertEquals(coins - vo.getShipping_pay_coins(), account().getAvailableCoins());

        Recorder<List<GameInfo>> all = new Recorder<>();
        // Fetched with the extra true argument, the list still holds both games after one was
        // exchanged and one shipped.
        GameManager.getInstance().getGameList(user.getUserId(), true, all);
        assertEquals(2, all.await().size());
    }

    @Test
    public void billsPointsAndPointExchange() {
        AppHost.newUser();
        Recorder<List<AccountLogInfo>> bills = new Recorder<>();
        ServiceManager.getInstance().getBillList(bills);
        assertFalse(bills.await().isEmpty());
        Recorder<List<AccountLogInfo>> recharges = new Recorder<>();
        ServiceManager.getInstance().getRechangeList(recharges);
        assertNotNull(recharges.await());

        Recorder<Integer> none = new Recorder<>();
        // A new user has no points, so pointToCoin reports 0 and pointBuyCoin is refused with
        // 1004.
        ServiceManager.getInstance().pointToCoin(none);
        assertEquals(0, (int) none.await());
        Recorder<Void> refused = new Recorder<>();
        ServiceManager.getInstance().pointBuyCoin(refused);
        assertEquals(1004, refused.awaitError());

        Recorder<Integer> signIn = new Recorder<>();
        // Signing in must add at least one entry to the point log.
        ServiceManager.getInstance().signIn(signIn);
        signIn.await();
        Recorder<List<AccountLogInfo>> gained = new Recorder<>();
        ServiceManager.getInstance().getPointList(gained);
        assertFalse(gained.await().isEmpty());
        // Available points are passed through String.valueOf and then parsed, turning the returned
        // value into an int.
        int points = Integer.parseInt(String.valueOf(account().getAvailablePoints()));
        Recorder<Integer> coins = new Recorder<>();
        ServiceManager.getInstance().pointToCoin(coins);
        // Points convert at ten to one with integer division, so 25 points give 2 coins.
        assertEquals(points / 10, (int) coins.await());
        int before = account().getAvailableCoins();
        Recorder<Void> buy = new Recorder<>();
        ServiceManager.getInstance().pointBuyCoin(buy);
        buy.await();
        // Buying with points adds that coin amount to the cached account, and the spend log must
        // then hold an entry.
        assertEquals(before + points / 10, AccountManager.getInstance().getAccountInfo().getAvailableCoins());
        Recorder<List<AccountLogInfo>> spent = new Recorder<>();
        ServiceManager.getInstance().spendPointList(spent);
        assertFalse(spent.await().isEmpty());
    }

    @Test
    public void inviteCodeBindsOnceAndNoticesList() {
        UserInfo inviter = AppHost.newUser();
        // The second user becomes the current one and binds the first user's invitation code.
        AppHost.newUser();
        Recorder<Integer> unknown = new Recorder<>();
        ServiceManager.getInstance().inputInviteCode("NOPE", unknown);
        // An unknown code fails with 1005, and so does a second bind. The successful bind returns
        // the inviter's id and records it on the stored user.
        assertEquals(1005, unknown.awaitError());
        Recorder<Integer> bind = new Recorder<>();
        ServiceManager.getInstance().inputInviteCode(inviter.getInvitationCode(), bind);
        assertEquals(inviter.getUserId(), (int) bind.await());
        assertEquals(inviter.getUserId(), AccountManager.getInstance().getUserinfo().getInvitorId());
        Recorder<Integer> twice = new Recorder<>();
        ServiceManager.getInstance().inputInviteCode(inviter.getInvitationCode(), twice);
        assertEquals(1005, twice.awaitError());

        Recorder<List<NoticeInfo>> notices = new Recorder<>();
        ServiceManager.getInstance().getNoticeList(notices);
        assertFalse(notices.await().isEmpty());
    }

    @Test
    public void platformConfigAndSignInImageLists() {
        Recorder<List<PlatConfig>> config = new Recorder<>();
        ServiceManager.getInstance().getPlatConfig(config);
        boolean signin = false;
        // Scans every config item, so the check passes if any item is named kSignin.
        for (PlatConfig item : config.await()) {
            signin |= item.getName().equals("kSignin");
        }
        assertTrue(signin);

        AppHost.newUser();
        ClientManager.getInstance().init();
        // init fills the sign-in image lists while the test waits on the signed list. The award
        // and not-signed lists must then hold seven entries as well.
        AppHost.await(() -> ClientManager.getInstance().getSignedUrl().size() == 7);
        assertEquals(7, ClientManager.getInstance().getAwardUrl().size());
        assertEquals(7, ClientManager.getInstance().getSignNotUrl().size());
    }

    /**
     * Adds an address when id is 0. With an existing id, the same call edits that address instead.
     */
    private UserAddress addAddress(String consignee, long id) {
        UserAddressEditInfo info = new UserAddressEditInfo();
        info.setAddressId(id);
        info.setConsignee(consignee);
        info.setMobile("13900000000");
        info.setProvince(440000);
        info.setCity(440100);
        info.setDistrict(440106);
        info.setAddress("体育西路1号");
        Recorder<UserAddress> r = new Recorder<>();
        AddressManager.getInstance().addAddress(info, r);
        return r.await();
    }

    /** Waits until the local DB cache holds the address with this id and consignee (null: none). */
    private void awaitCached(long id, String consignee) {
        // Keeps the consignee of the last cached row with this id. A null query result counts as
        // empty, so waiting for a deletion also passes when no rows come back.
        AppHost.await(() -> {
            List<UserAddress> rows = DatabaseManager.getInstance().getAddressManager().query();
            String found = null;
            for (UserAddress a : rows == null ? java.util.Collections.<UserAddress>emptyList() : rows) {
                found = a.getAddressId() == id ? a.getConsignee() : found;
            }
            return consignee == null ? found == null : consignee.equals(found);
        });
    }

    @Test
    public void addressesAddEditDeleteAndDefaultWithTheDbCache() {
        AppHost.newUser();
        UserAddress first = addAddress("王五", 0);
        UserAddress second = addAddress("赵六", 0);
        // Each cache check waits instead of reading once, because the rows may not be present yet
        // when addAddress returns.
        awaitCached(first.getAddressId(), "王五");
        awaitCached(second.getAddressId(), "赵六");
        // Passing the first address's id edits it in place, so the id stays the same and the
        // consignee changes.
        UserAddress edited = addAddress("王五五", first.getAddressId());
        assertEquals(first.getAddressId(), edited.getAddressId());
        awaitCached(first.getAddressId(), "王五五");

        Recorder<Void> makeDefault = new Recorder<>();
        AddressManager.getInstance().setdefaultAddress(second.getAddressId(), makeDefault);
        makeDefault.await();
        Recorder<List<UserAddress>> list = new Recorder<>();
        AddressManager.getInstance().getAddressList(list);
        List<UserAddress> server = list.await();
        // After sorting by the address type's own ordering, the new default address is expected
        // first.
        java.util.Collections.sort(server);
        assertEquals(second.getAddressId(), server.get(0).getAddressId());
        assertEquals(2, server.size());

        Recorder<Void> delete = new Recorder<>();
        AddressManager.getInstance().deteleAddress(first.getAddressId(), delete);
        delete.await();
        // Deleting must remove only the first address from the cache and leave the second as it
        // was.
        awaitCached(first.getAddressId(), null);
        awaitCached(second.getAddressId(), "赵六");

        UserAddressEditInfo bad = new UserAddressEditInfo();
        Recorder<UserAddress> refused = new Recorder<>();
        // An empty edit info is refused with 1006 and adds no address, so the server list keeps
        // its single remaining entry.
        AddressManager.getInstance().addAddress(bad, refused);
        assertEquals(1006, refused.awaitError());
        Recorder<List<UserAddress>> unchanged = new Recorder<>();
        AddressManager.getInstance().getAddressList(unchanged);
        assertEquals(1, unchanged.await().size());
    }
}
