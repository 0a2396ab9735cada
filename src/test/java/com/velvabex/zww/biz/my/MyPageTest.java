/*
 * Tests my page, opened from home's top-left button, and the screens behind its rows: the invite
 * card with its share and the binding of an inviter's code, the notices with their icons, and
 * customer service with its copy button. myPage keeps the opened activity in mMy, which open and
 * the later clicks use, so myPage must run first in each test. Sharing is observed by registering
 * the test itself on the default EventBus; its onWeixin handler counts the successful share events
 * in mShares.
 */
package com.velvabex.zww.biz.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvabex.zwsrv.app.model.UserInfo;
import com.velvabex.zww.biz.address.AddressManagerActivity;
import com.velvabex.zww.biz.bill.BillActivity;
import com.velvabex.zww.biz.bill.MyPointActivity;
import com.velvabex.zww.biz.bill.RechargeActivity;
import com.velvabex.zww.biz.message.MessageActivity;
import com.velvabex.zww.biz.message.ServiceActivity;
import com.velvabex.zww.biz.my.dialog.InputCodeDialog;
import com.velvabex.zww.biz.my.dialog.InputCodeDialogTip;
import com.velvabex.zww.biz.setting.SettingActivity;
import com.velvabex.zww.data.impl.ServiceManager;
import com.velvabex.zww.eventbus.EventWeixinAuth;
import com.velvabex.zww.host.AppHost;
import com.velvabex.zww.host.HostedTest;
import com.velvabex.zww.host.Recorder;
import com.zego.wawaji.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** My page from home, the invite code card and binding, notices and customer service. */
public class MyPageTest extends HostedTest {
    /**
     * Set by myPage; open and the code-binding steps act on it.
     */
    private MyActivity mMy;
    /**
     * Counts the share events that ended with the OK code; the share test polls it.
     */
    private int mShares;

    @Subscribe
    public void onWeixin(EventWeixinAuth event) {
        // Only share-type events carrying ERR_OK add one; every other event adds zero.
        mShares += event.type == EventWeixinAuth.WX_SHARE && event.errCode == EventWeixinAuth.ERR_OK ? 1 : 0;
    }

    /** Starts the app and opens my page as home's top-left button does. */
    private MyActivity myPage() {
        AppHost.click(AppHost.home().get(), R.id.main_left);
        // Stored so later helpers act on the same my page that home opened.
        return mMy = AppHost.next(MyActivity.class);
    }

    private <T extends Activity> T open(int row, Class<T> screen) {
        AppHost.click(mMy, row);
        return AppHost.next(screen);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Dialog inputCode(String code) {
        // Acts on whichever dialog is latest, so the caller must have opened the code dialog
        // first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_code)).setText(code);
        dialog.findViewById(R.id.sure).performClick();
        // Draining the looper runs what the confirm press posted before the caller checks toasts
        // or visibility.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void myPageShowsTheUserAndEveryRowOpensItsScreen() {
        UserInfo user = AppHost.newUser();
        myPage();
        assertTrue(mMy.mAvatarView.hasController());
        assertEquals(user.getNickName(), text(mMy, R.id.name));
        assertEquals("ID:" + user.getUserId(), text(mMy, R.id.userId));
        // The balance is polled because it arrives after the page opens; a new user has 100.
        AppHost.await(() -> "100币".equals(text(mMy, R.id.count)));
        // rows and screens are parallel arrays: the row id at each index must open the class at
        // the same index.
        int[] rows = {R.id.rechange, R.id.bill, R.id.my_baby, R.id.my_point, R.id.my_manager, R.id.my_invite_code,
                R.id.message, R.id.user_service, R.id.setting};
        Class<?>[] screens = {RechargeActivity.class, BillActivity.class, MyBabyActivity.class, MyPointActivity.class,
                AddressManagerActivity.class, MyCodeActivity.class, MessageActivity.class, ServiceActivity.class,
                SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // asSubclass turns the Class<?> element into the Class<T> that open takes.
            open(rows[i], screens[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void inviteCardIsSharedAndAnInvitersCodeIsBoundOnce() {
        UserInfo user = AppHost.newUser();
        myPage();
        MyCodeActivity card = open(R.id.my_invite_code, MyCodeActivity.class);
        assertEquals(user.getInvitationCode(), text(card, R.id.invite_code));
        ImageView qr = card.findViewById(R.id.qrcode);
        // The QR code is drawn asynchronously; a BitmapDrawable in the view marks it as done.
        AppHost.await(() -> qr.getDrawable() instanceof BitmapDrawable);
        // Registered only around the share, so events from elsewhere are not counted; the finally
        // block unregisters it.
        EventBus.getDefault().register(this);
        try {
            AppHost.click(card, R.id.share);
            AppHost.await(() -> mShares == 1);
        } finally {
            EventBus.getDefault().unregister(this);
        }

        AppHost.click(mMy, R.id.input_invite_code);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InputCodeDialog);
        // An unknown code is refused with a toast, and the dialog stays open for another try.
        Dialog dialog = inputCode("ZW1");
        AppHost.await(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        // A valid inviter code binds, closes the dialog and raises the balance from 100 to 120.
        inputCode("ZW10001");
        AppHost.await(() -> !dialog.isShowing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        AppHost.await(() -> "120币".equals(text(mMy, R.id.count)));
        // A second attempt shows the tip dialog instead of the input dialog.
        AppHost.click(mMy, R.id.input_invite_code);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof InputCodeDialogTip);
        assertEquals("您已经绑定过邀请码了", ((TextView) tip.findViewById(R.id.tv_dialog_content)).getText().toString());
    }

    @Test
    public void noticesShowWithTheIconOfTheirType() {
        Recorder<Void> login = new Recorder<>();
        ServiceManager.getInstance().login("tester-3", "password", "username", login);
        login.await();
        myPage();
        ListView list = open(R.id.message, MessageActivity.class).findViewById(R.id.listview);
        AppHost.await(() -> list.getAdapter().getCount() > 0);
        // Icons are compared by the drawable resource they were created from.
        assertEquals(R.drawable.chognzhi, icon(list, "充值50.00元成功"));
        assertEquals(R.drawable.xitong, icon(list, "欢迎来到抓娃娃"));
    }

    /** The icon of the notice row whose text starts with the given words. */
    private static int icon(ListView list, String words) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView without a convert view builds each row afresh, so notices off screen are
            // found too.
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.bill_text)).getText().toString().startsWith(words)) {
                ImageView icon = row.findViewById(R.id.message_icon);
                // The drawable's shadow records the resource id it came from.
                return Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId();
            }
        }
        // Fails the test when no notice starts with the words.
        throw new AssertionError("no notice " + words);
    }

    @Test
    public void customerServiceShowsTheConfiguredIdAndQrAndCopiesTheId() {
        AppHost.newUser();
        myPage();
        ServiceActivity service = open(R.id.user_service, ServiceActivity.class);
        // The id comes from the configured service value and is polled until it has loaded.
        AppHost.await(() -> "zww_kefu".equals(text(service, R.id.weixin_id)));
        ImageView qr = service.findViewById(R.id.invite_code);
        AppHost.await(() -> qr.getDrawable() instanceof BitmapDrawable);
        AppHost.click(service, R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the id in as the clipboard's first item.
        assertEquals("zww_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyInviteCodeIsAskedForAndNotSent() {
        AppHost.newUser();
        myPage();
        AppHost.click(mMy, R.id.input_invite_code);
        // A single space counts as empty: a prompt toast appears, the dialog stays open and no
        // code is sent.
        Dialog dialog = inputCode(" ");
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }
}
