/*
 * Splash screen using activity_splash: it plays the launch sound at once and, after 2000 ms, opens
 * LoginActivity and finishes itself.
 */
package com.velvabex.zww.biz;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.velvabex.zww.biz.login.LoginActivity;
import com.velvabex.zww.util.Handlers;
import com.velvabex.zww.util.SoundUtils;
import com.zego.wawaji.R;

public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Delay is in milliseconds. The sound below starts right away, so it plays during this
        // wait.
        Handlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Back during the wait has finished the splash, and then no login screen opens.
                if (!isFinishing()) {
                    startMain();
                }
            }
        }, 2000L);
        SoundUtils.getInstance().playSound(R.raw.launch);
    }

    private void startMain(){
        LoginActivity.startActivity(this);
        // Finishing removes the splash from the back stack, so Back from the login screen does not
        // return here.
        finish();
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_splash;
    }
}
