/*
 * Plays the host's part for tests and the start command: a helper process named as Android names
 * the app's process, the backend stand-in on this machine (its address handed to the app through
 * the "zww.server" setting), and media info for Robolectric's MediaPlayer.
 */
package com.velvabex.zww.host;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.velvabex.zwsrv.app.model.UserInfo;
import com.velvabex.zww.biz.login.LoginActivity;
import com.velvabex.zww.biz.main.MainActivity;
import com.velvabex.zww.biz.okhttp.OkHttpClientManager;
import com.velvabex.zww.data.impl.AccountManager;
import com.velvabex.zww.data.impl.ClientManager;
import com.velvabex.zww.data.impl.ServiceManager;
import com.velvabex.zww.volley.toolbox.Volley;

import standin.backend.BackendServer;

public final class AppHost {
    private static java.lang.Process sProcess;

    private AppHost() {
    }

    static synchronized int processPid() {
        if (sProcess == null) {
            try {
                sProcess = new ProcessBuilder("bash", "-c", "exec -a com.zego.wawaji cat").start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return (int) sProcess.pid();
    }

    /** Starts the backend stand-in once per JVM and points the app at it. */
    public static synchronized BackendServer backend() {
        BackendServer server = BackendServer.current();
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("zww.server", server.baseUrl());
        }
        // Robolectric drops the main looper's messages between tests: a main-thread post pending
        // then (say, ClientManager's EventSignInConfig from an OkHttp thread) leaves EventBus's
        // poster waiting for that lost message, and it would never deliver again.
        Object poster = ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster");
        synchronized (poster) {
            while (ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(poster, "queue"), "poll") != null) {
            }
            ReflectionHelpers.setField(poster, "handlerActive", false);
        }
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(100000000, 0));
        return server;
    }

    /** Runs the main looper, as the app's main thread would, until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper.shadowMainLooper().idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.shadowMainLooper().idle();
        }
    }

    /**
     * Runs the main looper until every request the app sent (its request queue's, its downloads,
     * the sign-in images) has been answered and its answer delivered, so that what follows does
     * not rest on which came first.
     */
    public static void quiet() {
        OkHttpClient requests = ReflectionHelpers.getField(Volley.getInstance(), "mClient");
        OkHttpClient downloads = ReflectionHelpers.getField(OkHttpClientManager.getInstance(), "mClient");
        // an answer is posted to the main thread before its call counts as finished
        await(() -> requests.dispatcher().runningCallsCount() + downloads.dispatcher().runningCallsCount() == 0
                && !signInImagesComing() && ShadowLooper.shadowMainLooper().isIdle());
    }

    /**
     * ClientManager fetches the sign-in images with a client of its own: its lists stay empty from
     * the request until the answer, and the thread that runs a call bears its address until the
     * call's answer has been posted.
     */
    private static boolean signInImagesComing() {
        List<String> images = ClientManager.getInstance().getSignedUrl();
        return images != null && images.isEmpty() && AccountManager.getInstance().isLogin()
                || Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"));
    }

    /** Ends a test's screens: never destroyed under Robolectric, they would go on hearing the app's events. */
    static void endScreens() {
        Map<Object, ?> subscribers = ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber");
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            if (subscriber instanceof Activity) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    /**
     * Starts the app's login screen for the logged-in user and opens home from it. The login
     * screen opens home twice (its own login check, then the update check finding no newer
     * version), and Android brings the one singleTask home to the front, so the second intent is
     * passed over. Home is handed over once every answer to its two loads (onCreate's, onResume's)
     * is in: a user who has not signed in today has then had a sign-in dialog from each, the second
     * in place of the first.
     */
    public static ActivityController<MainActivity> home() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        Intent intent = nextIntent();
        Assert.assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        Assert.assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, intent).setup();
        quiet();
        return home;
    }

    /** Waits for the next activity the app starts (permission requests passed over). */
    public static Intent nextIntent() {
        Intent[] next = new Intent[1];
        await(() -> {
            next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null;
        });
        return next[0];
    }

    /** Waits for the app to start the next activity, checks that it is cls, and starts it. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = nextIntent();
        Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Clicks a view as a user would, then lets the main thread run. */
    public static void click(Activity activity, int id) {
        Assert.assertTrue(activity.findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Logs a new user in through the WeChat-code form, which makes a fresh account on the stand-in. */
    public static UserInfo newUser() {
        Recorder<String> login = new Recorder<>();
        ServiceManager.getInstance().login("code-" + System.nanoTime(), login);
        login.await();
        return AccountManager.getInstance().getUserinfo();
    }

    /** Hands the result of a finished activity back to the one that started it for a result. */
    public static void returnResult(Activity caller, Activity callee) {
        org.robolectric.shadows.ShadowActivity shadow = Shadows.shadowOf(callee);
        Assert.assertTrue(callee.isFinishing());
        Shadows.shadowOf(caller).receiveResult(callee.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }
}
