/*
 * The start command (see README): launches the app as Android does, with Robolectric as the host.
 * The backend stand-in runs on this machine, MyApplication is created, the manifest's launcher
 * activity starts, the main looper runs as time passes, and every activity the app starts is
 * started in turn. Each screen reached, and each dialog it shows, is printed with its visible
 * texts. Surefire's default patterns skip this class; it runs only when named with -Dtest=AppStart.
 */
package com.velvabex.zww.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHost.backend();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        long seconds = Long.getLong("start.seconds", 10);
        Dialog dialog = null;
        for (long t = 0; intent != null || t < seconds * 10; t++) {
            if (intent != null && intent.getComponent() == null) {
                System.out.println("INTENT " + intent);
            } else if (intent != null) {
                Activity activity = startActivity(intent);
                System.out.println("SCREEN " + activity.getClass().getName() + " " + texts(activity));
                t = 0;
            }
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            if (ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing()) {
                dialog = ShadowDialog.getLatestDialog();
                List<String> texts = new ArrayList<>();
                collect(dialog.getWindow().getDecorView(), texts);
                System.out.println("DIALOG " + texts);
            }
            intent = Shadows.shadowOf(app).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity startActivity(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
