/*
 * Drives the app's start through Robolectric: the launch intent and splash sound and timing, and
 * the login screen's ways in. Those ways are the login button, the guest button and a token left
 * by an earlier login. One test also covers a WeChat login the app refuses. loginScreen() waits
 * until the guest button is visible, which happens once the platform config has arrived. Each test
 * then checks which screen opens next, whether login finishes, and the user name AccountManager
 * reports.
 */
package com.velvabex.zww.biz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;

import com.velvabex.zww.biz.SplashActivity;
import com.velvabex.zww.biz.main.MainActivity;
import com.velvabex.zww.data.impl.AccountManager;
import com.velvabex.zww.data.impl.ServiceManager;
import com.velvabex.zww.eventbus.EventWeixinAuth;
import com.velvabex.zww.host.AppHost;
import com.velvabex.zww.host.HostedTest;
import com.velvabex.zww.host.Recorder;
import com.velvabex.zww.util.SoundUtils;
import com.zego.wawaji.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The app's start: splash, the login screen's three ways in, and a refused login. */
public class StartAndLoginTest extends HostedTest {
    /** The login screen once its platform config has come (the guest button shows) and the update check has run. */
    private LoginActivity loginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits for the guest button to become visible, since the config that shows it arrives
        // asynchronously.
        AppHost.await(() -> login.testLogin.getVisibility() == View.VISIBLE);
        return login;
    }

    @Test
    public void splashPlaysTheLaunchSoundAndOpensLoginAfterTwoSeconds() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The sound pool is read by reflection so that its shadow can report the launch sound as
        // loaded. The splash plays the sound only after it has loaded.
        SoundPool pool = ReflectionHelpers.getField(SoundUtils.getInstance(), "mSoundPool");
        Shadows.shadowOf(pool).notifyResourceLoaded(R.raw.launch, true);
        assertTrue(Shadows.shadowOf(pool).wasResourcePlayed(R.raw.launch));

        // Splitting the two seconds into 1900 ms and then 100 ms shows that nothing starts before
        // the delay ends and that login starts once it has passed.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(Shadows.shadowOf(app).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        AppHost.next(LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loginButtonOpensHome() {
        LoginActivity login = loginScreen();
        AppHost.click(login, R.id.login_btn);
        AppHost.next(MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("测试玩家3", AccountManager.getInstance().getUserName());
    }

    @Test
    public void guestButtonShowsWhenTheConfigEnablesItAndOpensHome() {
        LoginActivity login = loginScreen();
        AppHost.click(login, R.id.login_test);
        AppHost.next(MainActivity.class);
        assertEquals("游客001", AccountManager.getInstance().getUserName());
    }

    @Test
    public void storedTokenLogsInByItself() {
        Recorder<Void> earlier = new Recorder<>();
        ServiceManager.getInstance().login("tester-3", "password", "username", earlier);
        earlier.await();
        // Clearing the AccountManager singleton drops the in-memory login, so the screen can only
        // find the token that the earlier login stored.
        ReflectionHelpers.setStaticField(AccountManager.class, "sInstance", null);
        LoginActivity login = loginScreen();
        // its own check and the update check (no newer version) each open home
        AppHost.next(MainActivity.class);
        // A second home intent follows the first, one from the token check and one from the update
        // check, as the comment above says.
        assertEquals(MainActivity.class.getName(), AppHost.nextIntent().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusedLoginShowsItsFailureAndStays() {
        LoginActivity login = loginScreen();
        // Posts a WeChat auth event that reports success but carries an empty code. The app must
        // still refuse it, show the failure toast and stay on the login screen with no user logged
        // in.
        EventBus.getDefault().post(new EventWeixinAuth(EventWeixinAuth.WX_LOGIN, EventWeixinAuth.ERR_OK, ""));
        AppHost.await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.getInstance().isLogin());
    }
}
