/*
 * Sets up the app once per start, but only in the main process. It keeps the application context
 * in a static field, replaces the default typefaces with one bundled font, syncs the debug flag
 * and initializes Fresco. It starts the Zego SDK for a user who is already logged in, and counts
 * started activities to post foreground and background events on EventBus. shouldInit compares the
 * package name with the process name read from /proc, so any other process skips all of this, and
 * getContext returns null there.
 */
package com.velvabex.zww;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.velvabex.zww.data.ZegoApiManager;
import com.velvabex.zww.data.impl.AccountManager;
import com.velvabex.zww.eventbus.BackgroundEvent;
import com.velvabex.zww.eventbus.ForegroundEvent;
import com.velvabex.zww.util.AppUtil;
import com.velvabex.zww.util.FrescoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends Application {
    /**
     * Assigned only inside the shouldInit branch of onCreate, so it is null before that runs and
     * in every non-main process.
     */
    private static Context sApplicationContext;
    /**
     * Number of activities that have been started but not yet stopped; 0 means no activity of the
     * app is visible.
     */
    private int mStartedCount;
    @Override
    public void onCreate() {
        super.onCreate();
        if (shouldInit()) {
            //保持Context
            sApplicationContext = getApplicationContext();
            //给默认的字体设置自定义字体
            FontOverride.setDefaultFont(sApplicationContext, "DEFAULT", "fonts/cuyuan.TTF");
            FontOverride.setDefaultFont(sApplicationContext, "DEFAULT_BOLD", "fonts/cuyuan.TTF");
            FontOverride.setDefaultFont(sApplicationContext, "MONOSPACE", "fonts/cuyuan.TTF");
            FontOverride.setDefaultFont(sApplicationContext, "SERIF", "fonts/cuyuan.TTF");
            FontOverride.setDefaultFont(sApplicationContext, "SANS_SERIF", "fonts/cuyuan.TTF");

            AppUtil.syncIsDebug(this);

            Fresco.initialize(this, FrescoUtils.getImagePipelineConfig(this));

            // Only a user already logged in at launch gets the SDK started here.
            if(AccountManager.getInstance().isLogin()) {
                ZegoApiManager.getInstance().initSDK();
            }

            registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    mStartedCount++;
                    // A count that goes from 0 to 1 means the first visible activity, at launch or
                    // on return from the background. Moving between two activities keeps the count
                    // above 0, because Android starts the new activity before it stops the old
                    // one.
                    if (mStartedCount == 1) {
                        //说明从后台回到了前台
                        EventBus.getDefault().post(new ForegroundEvent());
                        System.out.println("onActivityStarted 回到前台");
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    mStartedCount--;
                    // Reaching 0 means the last visible activity stopped, so the app went to the
                    // background.
                    if (mStartedCount == 0) {
                        //说明从前台回到了后台
                        EventBus.getDefault().post(new BackgroundEvent());
                        System.out.println("onActivityStopped 回到后台");
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        }

    }

    public static Context getContext() {
        return sApplicationContext;
    }

    private boolean shouldInit() {
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        String processName = getProcessName(myPid);
        // An empty or null name, which getProcessName returns on any failure, makes this false, so
        // setup is skipped rather than run in an unknown process.
        if (!TextUtils.isEmpty(processName) && mainProcessName.equals(processName)) {
            return true;
        }
        return false;
    }

    public static String getProcessName(int pid) {
        String processName = null;
        BufferedReader reader = null;
        try {
            // The kernel exposes each process's command line at /proc/<pid>/cmdline; for pid 1234
            // this reads /proc/1234/cmdline. Its arguments are NUL-separated, and trim removes the
            // trailing NULs because it strips every character up to U+0020.
            File file = new File("/proc/" + pid + "/" + "cmdline");
            reader = new BufferedReader(new FileReader(file));
            processName = reader.readLine().trim();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            processName = null;
        }
        return processName;
    }
}
