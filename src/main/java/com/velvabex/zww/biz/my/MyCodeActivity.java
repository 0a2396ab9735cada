/*
 * Displays the signed-in user's invitation code and a QR code image, and shares the card layout as
 * an image through WeixinManager. onCreate fills the code from the cached account, then getConfig
 * fetches the platform config list. For any entry named kPrefsAppQRCodeImageUrl, it passes that
 * entry's value to initImage. initImage loads the bitmap on a background task and posts either the
 * image or a failure toast back to the main thread. clickShare captures the share_layout view from
 * its drawing cache.
 */
package com.velvabex.zww.biz.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvabex.kawaji.wxapi.WeixinManager;
import com.velvabex.zwsrv.app.model.PlatConfig;
import com.velvabex.zwsrv.app.model.UserInfo;
import com.velvabex.zww.biz.BaseActivity;
import com.velvabex.zww.data.DefaultCallback;
import com.velvabex.zww.data.impl.AccountManager;
import com.velvabex.zww.data.impl.ServiceManager;
import com.velvabex.zww.util.CommonUtils;
import com.velvabex.zww.util.Handlers;
import com.velvabex.zww.util.ToastUtil;
import com.velvabex.zww.util.thread.task.AsyncTask;
import com.zego.wawaji.R;

import java.util.List;

public class MyCodeActivity extends BaseActivity {

    @BindView(R.id.qrcode)
    ImageView mQrcodeView;
    @BindView(R.id.invite_code)
    TextView mCodeView;

    public static final void startActivity(Context context) {
        Intent intent = new Intent(context, MyCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();

        UserInfo userInfo = AccountManager.getInstance().getUserinfo();
        // With no cached user, the code view keeps whatever the layout gives it.
        if (userInfo != null) {
            mCodeView.setText(userInfo.getInvitationCode());
        }
        getConfig();
    }

    /**
     * The bitmap is fetched on a background task. Both outcomes are posted to the main thread,
     * because views and toasts must be touched there.
     */
    private void initImage(final String url) {
        AsyncTask.start(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = CommonUtils.getbitmap(url);
                // A null bitmap is taken as a failed fetch and only shows a toast; the QR view is
                // left as it was.
                if (bitmap != null) {
                    Handlers.postMain(new Runnable() {
                        @Override
                        public void run() {
                            mQrcodeView.setImageBitmap(bitmap);
                        }
                    });
                } else {
                    // Toasts have to be shown from the main thread
                    Handlers.postMain(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyCodeActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });


    }

    private void getConfig() {
        showHUD("");
        ServiceManager.getInstance().getPlatConfig(new DefaultCallback<List<PlatConfig>>(this) {
            @Override
            protected void onDataSuccess(List<PlatConfig> data) {
                // Every entry with the matching name starts a load, and with no match the QR view
                // stays empty. The HUD is dismissed right after the loop, before any image has
                // arrived.
                for (int j = 0; j < data.size(); j++) {
                    if (data.get(j).getName().equals("kPrefsAppQRCodeImageUrl")) {
                        initImage(data.get(j).getValue());
                    }
                }
                dismissHUD();
            }

            @Override
            public void onException(int code, String reason) {
                super.onException(code, reason);
                dismissHUD();
                ToastUtil.show(MyCodeActivity.this, "数据加载失败");
            }
        });
    }

    @OnClick(R.id.share)
    void clickShare() {
        // A null bitmap skips sharing without any message.
        Bitmap bitmap = getCardBitmap();
        if (bitmap != null) {
            WeixinManager.getInstance().shareImage(this, false, bitmap);
        }
    }

    private Bitmap getCardBitmap() {
        // The bitmap is taken from this view's drawing cache, so it reflects the layout as
        // currently rendered, including the QR image only if it has loaded.
        View view = findViewById(R.id.share_layout);
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache();
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_mycode;
    }
}
