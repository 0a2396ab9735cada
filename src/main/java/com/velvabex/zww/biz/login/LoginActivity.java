/*
 * Runs the login screen. On start it underlines the agreement text, asks for storage permission
 * and fetches platform config, which can show the test button or start an update check. If a
 * session is already stored, it fetches and caches the user, then moves on to MainActivity. Logins
 * by code come through EventBus events, and logins by credentials come from the buttons; both
 * paths open MainActivity and finish this activity when they succeed. A blocking HUD opened in
 * onCreate is dismissed by whichever path finishes the startup work.
 */
package com.velvabex.zww.biz.login;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvabex.zwsrv.app.model.PlatConfig;
import com.velvabex.zwsrv.app.model.UserInfo;
import com.velvabex.zww.MyApplication;
import com.velvabex.zww.biz.BaseActivity;
import com.velvabex.zww.biz.main.MainActivity;
import com.velvabex.zww.biz.web.CommonWebViewActivity;
import com.velvabex.zww.data.DefaultCallback;
import com.velvabex.zww.data.UrlConstants;
import com.velvabex.zww.data.impl.AccountManager;
import com.velvabex.zww.data.impl.ServiceManager;
import com.velvabex.zww.eventbus.BaseEvent;
import com.velvabex.zww.eventbus.EventUpdateResult;
import com.velvabex.zww.eventbus.EventWeixinAuth;
import com.velvabex.zww.util.AppUtil;
import com.velvabex.zww.util.LogUtil;
import com.velvabex.zww.util.ToastUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zego.wawaji.R;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";

    /**
     * Starts this activity from any context with a plain intent that carries no extras.
     */
    public static final void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * agreement and testLogin are assigned by LoginActivity_ViewBinding, which also wires their
     * click handlers.
     */
    @BindView(R.id.login_agreement)
    TextView agreement;

    @BindView(R.id.login_test)
    public ImageView testLogin;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        // The bound views are read right after super.onCreate, so they must already be bound when
        // it returns.
        super.onCreate(savedInstanceState);
        SpannableString spanString = new SpannableString("登录注册表示同意用户协议与隐私条款");
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The agreement text is 17 characters long, so the span from 0 to 17 underlines the whole
        // string.
        spanString.setSpan(underlineSpan, 0, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setText(spanString);
        // Kept hidden until the platform config says otherwise.
        testLogin.setVisibility(View.GONE);
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        // This empty HUD stays up until the login check, the update decision or an update cancel
        // dismisses it.
        this.showHUD("");
        // 请求读写权限
        this.requestPermissions();
        // Runs alongside the login check below, and both are asynchronous, so their callbacks can
        // arrive in either order.
        ServiceManager.getInstance().getPlatConfig(new DefaultCallback<List<PlatConfig>>(MyApplication.getContext()) {
            @Override
            protected void onDataSuccess(List<PlatConfig> data) {
                if (data != null) {
                    // Entries are matched by name and unknown names are skipped; a later entry
                    // with the same name overrides an earlier visibility choice.
                    for(PlatConfig item:data)
                    {
                        if (item.getName().equals("kAndroidTestUUID")==true)
                        {
                            // The test button is shown only when the configured value contains
                            // this fixed identifier.
                            if (item.getValue().contains("4F76B12E-4B90-4F94-8DA0-E52FA6710865")==true)
                            {
                                testLogin.setVisibility(View.VISIBLE);
                            } else {
                                testLogin.setVisibility(View.GONE);
                            }
                        } else if (item.getName().equals("kAndroidUpgrade")) {
                            // checkUpdate either shows an update dialog or, when there is no newer
                            // version, repeats the logged-in step below.
                            checkUpdate(item.getValue());
                        }
                    }
                }
            }
        });
        // A stored login skips this screen: fresh user info is cached, then MainActivity opens and
        // this activity finishes; on failure the HUD is dismissed and the user stays here.
        if (AccountManager.getInstance().isLogin()) {
            // 如果用户已经登录了，则本地缓存一份
            ServiceManager.getInstance().getUserInfo(AccountManager.getInstance().getUserId(), new DefaultCallback<UserInfo>(this) {

                @Override
                protected void onDataSuccess(UserInfo data) {
                    LoginActivity.this.dismissHUD();
                    AccountManager.getInstance().setUserInfo(data);
                    MainActivity.startActivity(LoginActivity.this);
                    LoginActivity.this.finish();
                }

                @Override
                public void onException(int code, String reason) {
                    super.onException(code, reason);
                    LoginActivity.this.dismissHUD();
                }
            });
        } else {
            this.dismissHUD();
        }
    }


    /**
     * Handles two event kinds on the main thread; any other BaseEvent is ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent( BaseEvent event) {
        if (event instanceof EventWeixinAuth) {
            EventWeixinAuth e = (EventWeixinAuth)event;
            // Only type 2 is handled: errCode 0 passes the received code to login, 1 shows a
            // cancel message, and any other value shows a failure message.
            if (e.type == 2) {
                if (e.errCode == 0) {
                    login(e.code);
                } else if (e.errCode == 1) {
                    ToastUtil.show(this.getContext(), "用户取消登录");
                } else{
                    ToastUtil.show(this.getContext(), "用户登录失败");
                }
            }
        }
        else if (event instanceof EventUpdateResult)
        {
            EventUpdateResult result = (EventUpdateResult)event;
            // A successful download needs no action here; only a failure offers a retry.
            if (result.result==false)
            {
                Toast.makeText(this, "下载失败", Toast.LENGTH_LONG).show();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("下载安装包失败，请检查网络后点击\"更新\"重试。");
                //设置按钮
                builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ServiceManager.getInstance().getPlatConfig(new DefaultCallback<List<PlatConfig>>(MyApplication.getContext()) {
                            @Override
                            protected void onDataSuccess(List<PlatConfig> data) {
                                if (data != null) {
                                    for(PlatConfig item:data) {
                                        if (item.getName().equals("kAndroidUpgrade")==true)
                                        {
                                            checkUpdate(item.getValue());
                                        }
                                    }

                                }
                            }
                        });
                    }
                });
                // Not cancelable, so the dialog can only be left through the retry button.
                builder.setCancelable(false);
                builder.create().show();
            }
        }
    }

    /**
     * Exchanges the code for a session through ServiceManager.login; success opens MainActivity
     * and finishes, failure dismisses the HUD and shows a failure toast.
     */
    private void login(String code) {
        this.showHUD("正在登录...");
        ServiceManager.getInstance().login(code, new DefaultCallback<String>(this) {

            @Override
            protected void onDataSuccess(String data) {
                LoginActivity.this.dismissHUD();
                MainActivity.startActivity(LoginActivity.this);
                LoginActivity.this.finish();
            }

            @Override
            public void onException(int code, String reason) {
                super.onException(code, reason);
                LoginActivity.this.dismissHUD();
                ToastUtil.show(LoginActivity.this, "登录失败");
            }
        });
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_login;
    }

    /**
     * Logs in with the account of the settings "zww.login.id" and "zww.login.password" (system
     * properties), which default to the test account.
     */
    @OnClick(R.id.login_btn)
    void weixinLogin() {
        testlogin(System.getProperty("zww.login.id", "tester-3"), System.getProperty("zww.login.password", "password"), "username");
    }

    @OnClick(R.id.login_agreement)
    void login_agreement(View view) {

        // Opens the agreement page, built from the base URL, in the in-app web view.
        CommonWebViewActivity.startActivity(this, UrlConstants.BASE_URL + "/file/v1/zw/html/xieyi.html");
    }

    /**
     * Logs in with an id, a password and a type string; success behaves like login, while failure
     * only dismisses the HUD after the default handling.
     */
    private void testlogin(String id,String password,String type) {
        this.showHUD("测试登录...");
        ServiceManager.getInstance().login(id,password,type, new DefaultCallback<Void>(this) {
            @Override
            protected void onDataSuccess(Void data) {
                LoginActivity.this.dismissHUD();
                MainActivity.startActivity(LoginActivity.this.getContext());
                LoginActivity.this.finish();
            }

            @Override
            public void onException(int code, String reason) {
                super.onException(code, reason);
                LoginActivity.this.dismissHUD();
            }
        });
    }

    @OnClick(R.id.login_test)
    void testweixinLogin() {
        testlogin("Guest-001","password","username");
    }

    /**
     * 版本更新提示框
     */
    private void alertUpdate(final String url, String title, String desc, boolean forced) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(desc);
        // When forced is true there is no cancel button and the dialog cannot be dismissed, so
        // confirming is the only way out.
        if (!forced) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Toast.makeText(LoginActivity.this,
                            "取消更新。", Toast.LENGTH_LONG).show();
                    // Cancel is the only path here that dismisses the HUD; confirming leaves it
                    // shown.
                    LoginActivity.this.dismissHUD();
                }
            });
        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Passes the APK url to confirmWifi, which chooses between a direct download and a
                // mobile-data warning.
                confirmWifi(url);
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }


    private void checkUpdate(String config) {
        try {
            JSONObject json = new JSONObject(config);
            int versionCode = AppUtil.getPackageVersionCode(this);
            // For example, installed code 12 and config versionCode "15" gives 12 < 15, so the
            // dialog is shown; with "12" the no-update branch runs.
            if (versionCode < Integer.parseInt(json.optString("versionCode"))) {
                // apkUrl, updateTitle, changeLog and forced are all read from the same JSON
                // object.
                LogUtil.d(TAG, "there is a new version.");
                //有新版本
                alertUpdate(json.optString("apkUrl"), json.optString("updateTitle"), json.optString("changeLog"),
                        json.optBoolean("forced"));
            } else {
                //没有新版本
                if (AccountManager.getInstance().isLogin()) {
                    // 如果用户已经登录了，则本地缓存一份
                    ServiceManager.getInstance().getUserInfo(AccountManager.getInstance().getUserId(), new DefaultCallback<UserInfo>(this) {

                        @Override
                        protected void onDataSuccess(UserInfo data) {
                            // Same steps as the logged-in branch of onCreate: cache the user, open
                            // MainActivity, then finish.
                            LoginActivity.this.dismissHUD();
                            AccountManager.getInstance().setUserInfo(data);
                            MainActivity.startActivity(LoginActivity.this);
                            LoginActivity.this.finish();
                        }

                        @Override
                        public void onException(int code, String reason) {
                            super.onException(code, reason);
                            LoginActivity.this.dismissHUD();
                        }
                    });
                } else {
                    // Not logged in, so there is nothing more to load; the HUD is hidden and the
                    // login buttons become usable.
                    LoginActivity.this.dismissHUD();
                }
            }
        } catch (JSONException e) {
            // Malformed config JSON is only printed, and this path does not dismiss the HUD.
            e.printStackTrace();
        }
    }


    /**
     * 根据手机网络状态提示用户更新。
     *
     * @param url APK的下载地址。
     */
    public void confirmWifi(final String url) {
        // On Wi-Fi the download starts at once; otherwise a non-cancelable warning appears whose
        // only button starts the same download over mobile data.
        if (AppUtil.isWiFi(this)) {
            //当前是WIFI环境下，直接下载
            UpdateDialog.downLoadApk(this, url, "kawaji");
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("当前非WIFI环境，将使用流量更新，如需使用WIFI请打开并连接WIFI后点击\"确定\"更新");
            //设置按钮
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(LoginActivity.this,
                            "开始下载。", Toast.LENGTH_LONG).show();
                    UpdateDialog.downLoadApk(LoginActivity.this, url, "kawaji");
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    private void requestPermissions() {

        // The result is only logged and does not hold back the rest of onCreate.
        RxPermissions rxPermission = new RxPermissions(this);

        rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)

                .subscribe(new Consumer<Permission>() {

                    @Override

                    public void accept(Permission permission) throws Exception {

                        // requestEach emits one Permission for each requested name, here just one.
                        if (permission.granted) {

                            // 用户已经同意该权限

                            Log.d(TAG, "Permission " + permission.name + " is granted.");

                        }else if (permission.shouldShowRequestPermissionRationale) {

                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框

                            Log.d(TAG, "Permission " + permission.name + " is denied. More info should be provided.");

                        }else {

                            // 用户拒绝了该权限，并且选中『不再询问』

                            Log.d(TAG, "Permission " + permission.name + " is denied.");

                        }

                    }

                });

    }

}
