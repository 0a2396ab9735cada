/*
 * Settings screen that restores two sound toggles from shared preferences and writes each change
 * straight back. It also shows a fixed version string and asks for confirmation before logging
 * out. The view fields are filled by the generated binding class. A confirmed logout clears the
 * account and then posts an EventLogout on the default EventBus.
 */
package com.velvabex.zww.biz.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvabex.zww.biz.BaseActivity;
import com.velvabex.zww.data.impl.AccountManager;
import com.velvabex.zww.eventbus.EventLogout;
import com.velvabex.zww.util.SharePrefsManager;
import com.velvabex.zww.widget.switchbutton.SwitchButton;
import com.zego.wawaji.R;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.version) TextView mVersionView;
    @BindView(R.id.switch_bg) SwitchButton mSwichBgView;
    @BindView(R.id.switch_music) SwitchButton mSwichMusicView;

    /**
     * Opens this screen with an explicit intent that carries no extras.
     */
    public static final void startActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        // Both toggles default to on when their preference key has never been written. They are
        // set before the listeners are attached, so restoring the saved state does not write it
        // back to preferences.
        mSwichBgView.setChecked(SharePrefsManager.getInstance().getBoolean("switch_bg_music", true));
        mSwichMusicView.setChecked(SharePrefsManager.getInstance().getBoolean("switch_music_effection", true));
        mSwichBgView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Persists each flip at once, so the stored value always follows the switch.
                SharePrefsManager.getInstance().putBoolean("switch_bg_music", b);
            }
        });

        // Same pattern as the background switch, under its own preference key.
        mSwichMusicView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharePrefsManager.getInstance().putBoolean("switch_music_effection", b);
            }
        });
        mVersionView.setText("1.1.4");
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_setting;
    }

    @OnClick(R.id.setting_logout)
    @SuppressWarnings("unused")
    void logout() {
        // The dialog cannot be closed by back or an outside touch; only its two buttons close it.
        // The negative button has no listener, so it only dismisses the dialog.
        AlertDialog alertDialog = new AlertDialog
                .Builder(SettingActivity.this)
                .setTitle("提示")
                .setMessage("确认退出登录?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 点击“确认”后的操作
                        AccountManager.getInstance().logout();
                        // Posted only after logout() returns, so subscribers run once the account
                        // call has completed.
                        EventBus.getDefault().post(new EventLogout());
                    }
                }).setNegativeButton("取消", null)
                .create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

}
