/*
 * Drives the settings screen the way a user would: the home screen's left button opens the my
 * page, and its setting entry opens SettingActivity. Each test starts from a freshly registered
 * user made in setUp. One test turns off the music and background switches. It then checks,
 * through the SoundUtils singleton's private pool and player fields, that click effects no longer
 * play, that no background player is created, and that a reopened settings screen still shows both
 * off. The other test checks that logout asks first and, only on confirm, clears the account and
 * routes back through MainActivity to login.
 */
package com.velvabex.zww.biz.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.SoundPool;
import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velvabex.zww.biz.login.LoginActivity;
import com.velvabex.zww.biz.main.MainActivity;
import com.velvabex.zww.biz.my.MyActivity;
import com.velvabex.zww.data.ZegoApiManager;
import com.velvabex.zww.data.impl.AccountManager;
import com.velvabex.zww.host.AppHost;
import com.velvabex.zww.host.HostedTest;
import com.velvabex.zww.util.SoundUtils;
import com.zego.wawaji.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Settings reached from my page: the sound switches and logout. */
public class SettingsTest extends HostedTest {
    /**
     * Kept so the logout test can hand the logout intent to this same home activity with
     * newIntent.
     */
    private ActivityController<MainActivity> mHome;
    /**
     * Kept so the switch test can open settings a second time from the same my page.
     */
    private MyActivity mMy;

    @Before
    public void setUp() {
        AppHost.newUser();
    }

    @After
    public void tearDown() {
        SoundUtils.getInstance().releaseBGM();
    }

    /**
     * Walks home, then my page, then settings. Each next() call expects the activity that the
     * click just before it starts, so the steps must stay in this order.
     */
    private SettingActivity settings() {
        mHome = AppHost.home();
        AppHost.click(mHome.get(), R.id.main_left);
        mMy = AppHost.next(MyActivity.class);
        AppHost.click(mMy, R.id.setting);
        return AppHost.next(SettingActivity.class);
    }

    /**
     * Clicks the switch, then idles the main looper so anything posted by its change handling runs
     * before the caller checks sound or stored state.
     */
    private static CompoundButton toggle(SettingActivity settings, int id) {
        CompoundButton button = settings.findViewById(id);
        button.performClick();
        ShadowLooper.idleMainLooper();
        return button;
    }

    /**
     * Clears the shadow pool's play record first, so the result reflects only this playSound call
     * and not earlier ones.
     */
    private static boolean effectPlays(SoundPool pool) {
        Shadows.shadowOf(pool).clearPlayed();
        SoundUtils.getInstance().playSound(R.raw.btn_click);
        return Shadows.shadowOf(pool).wasResourcePlayed(R.raw.btn_click);
    }

    /**
     * Releases any earlier player before starting the room music, so the returned mPlayer field
     * shows only whether this call made one. The test reads null as music being switched off.
     */
    private static Object bgm() {
        SoundUtils.getInstance().releaseBGM();
        SoundUtils.getInstance().playBGM(RuntimeEnvironment.getApplication(), R.raw.bg_room);
        return ReflectionHelpers.getField(SoundUtils.getInstance(), "mPlayer");
    }

    @Test
    public void soundSwitchesAreStoredAndHonoured() {
        SettingActivity settings = settings();
        assertEquals("1.1.4", ((TextView) settings.findViewById(R.id.version)).getText().toString());
        SoundPool pool = ReflectionHelpers.getField(SoundUtils.getInstance(), "mSoundPool");
        // The first playSound loads the click effect. Marking that load as complete on the shadow
        // pool lets effectPlays see later plays.
        SoundUtils.getInstance().playSound(R.raw.btn_click);
        Shadows.shadowOf(pool).notifyResourceLoaded(R.raw.btn_click, true);
        assertTrue(effectPlays(pool));
        assertNotNull(bgm());
        // A click toggles a CompoundButton, so reading false after one click shows that both
        // switches started on.
        assertFalse(toggle(settings, R.id.switch_music).isChecked());
        assertFalse(toggle(settings, R.id.switch_bg).isChecked());
        assertFalse(effectPlays(pool));
        assertNull(bgm());
        // Clicking setting again on the same my page opens a new settings screen. It must show the
        // stored off state for both switches.
        AppHost.click(mMy, R.id.setting);
        SettingActivity again = AppHost.next(SettingActivity.class);
        assertFalse(((CompoundButton) again.findViewById(R.id.switch_music)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.switch_bg)).isChecked());
    }

    @Test
    public void logoutAsksThenClearsTheAccountAndReturnsToLogin() {
        SettingActivity settings = settings();
        // Cancelling the confirm dialog with the negative button must leave the user logged in.
        AppHost.click(settings, R.id.setting_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(AccountManager.getInstance().isLogin());
        AppHost.click(settings, R.id.setting_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so anything the confirm posted has run before the account and the
        // SDK room login are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(AccountManager.getInstance().isLogin());
        // A false result from loginRoom shows that the SDK session can no longer join a room after
        // logout.
        assertFalse(ZegoApiManager.getInstance().getZegoLiveRoom().loginRoom("wawaji_room_1", 2, null));
        // Android would bring the one singleTask MainActivity to the front with the CLEAR_TOP intent
        // and hand it to onNewIntent.
        Intent intent, logout = null;
        // Drains every recorded started intent and keeps the last one with isLogout set, because
        // earlier navigation intents were recorded too.
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            logout = intent.getBooleanExtra("isLogout", false) ? intent : logout;
        }
        assertEquals(MainActivity.class.getName(), logout.getComponent().getClassName());
        // The flags must equal CLEAR_TOP exactly, with no other flag added.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, logout.getFlags());
        // Delivers the logout intent to the existing home activity. That activity must then start
        // LoginActivity and finish itself.
        mHome.newIntent(logout);
        AppHost.next(LoginActivity.class);
        assertTrue(mHome.get().isFinishing());
    }
}
