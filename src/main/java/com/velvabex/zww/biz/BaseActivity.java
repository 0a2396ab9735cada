/*
 * Base activity that gives subclasses ButterKnife binding of an optional layout, a status bar
 * color, EventBus registration, Umeng page tracking, a single progress HUD and keyboard helpers.
 * Subclasses override provideLayout to supply a layout and getColor to choose a color. onCreate
 * binds and registers, and onDestroy dismisses the HUD, unbinds and unregisters, keeping each pair
 * matched. The empty onMessageEvent subscriber gives every instance at least one @Subscribe
 * method, which EventBus needs before register succeeds.
 */
package com.velvabex.zww.biz;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.velvabex.zww.eventbus.BaseEvent;
import com.velvabex.zww.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;
import com.zego.wawaji.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected View mBack;
    /**
     * At most one HUD per activity; dismissHUD resets this to null, so the next showHUD builds a
     * fresh one.
     */
    private KProgressHUD mKProgressHUD;
    private Unbinder mUnbinder;

    protected void showSoftKeyBoard(Activity activity, View focusView) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(focusView, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public void hideKeyBoard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Delay is in milliseconds. The timed dismissHUD closes whatever HUD is showing when it fires,
     * including one shown later by another call.
     */
    public void showHUD(String tips, int delay) {
        showHUD(tips);
        Handler handler = new Handler();

        final Runnable r = new Runnable() {
            public void run() {
                dismissHUD();
            }
        };
        handler.postDelayed(r, delay);
    }

    public void showHUD(String tips) {
        // Returns without showing anything once the activity is destroyed or finishing, so no
        // dialog is attached to a dead window.
        if(isFinished()) {
            return;
        }
        // The label is applied only when the HUD is built; an existing HUD that is merely hidden
        // is shown again with its old label.
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(tips == null || tips.length() <= 0 ? null : tips)
                    .setCancellable(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mKProgressHUD.dismiss();
                            mKProgressHUD = null;
                            dismissHUD();
                        }
                    }).show();
        } else if (!mKProgressHUD.isShowing()) {
            mKProgressHUD.show();
        }

    }

    public void dismissHUD() {
        if (mKProgressHUD != null && mKProgressHUD.isShowing()) {
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 means the subclass has no layout. In that case there is no content view and no
        // binding, mUnbinder stays null, and onDestroy checks for that.
        if (provideLayout() != -1) {
            setContentView(provideLayout());
            mUnbinder = ButterKnife.bind(this);
        }
        // Runs after setContentView so the color is applied to the window's final content.
        setColor();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissHUD();
        if (mUnbinder != null)
            mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    public int provideLayout() {
        return -1;
    }

    protected void initBack() {
        // Requires a layout that contains R.id.back; otherwise findViewById returns null and the
        // next line throws.
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    public Context getContext() {
        return this;
    }

    public boolean isFinished() {
        // isDestroyed exists only from API 17, so older devices fall back to isFinishing.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyed();
        }else {
            return isFinishing();
        }
    }

    public void setColor(){
        int color = getColor();
        // A 0 from getColor means the subclass chose nothing, so the title_background resource
        // color is used.
        if(color == 0){
            color = getResources().getColor(R.color.title_background);
        }
        CommonUtils.setColor(this, color);
    }

    protected int getColor() {
        return 0;
    }
}
