/*
 * Shows customer-service contact details. onCreate requests the platform config, and the callback
 * fills in the service account id and starts a background download of the QR code image named in
 * the config. The bitmap is fetched off the main thread and posted back to the ImageView. If the
 * request fails, the service section is hidden.
 */
package com.velvabex.zww.biz.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvabex.zwsrv.app.model.PlatConfig;
import com.velvabex.zww.biz.BaseActivity;
import com.velvabex.zww.data.DefaultCallback;
import com.velvabex.zww.data.impl.ServiceManager;
import com.velvabex.zww.util.CommonUtils;
import com.velvabex.zww.util.Handlers;
import com.velvabex.zww.util.ToastUtil;
import com.velvabex.zww.util.thread.task.AsyncTask;
import com.zego.wawaji.R;

import java.util.List;

public class ServiceActivity extends BaseActivity {


    public static final void startActivity(Context context) {
        Intent intent = new Intent(context, ServiceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Set only when the config has a QR code URL and the download returns a bitmap; otherwise it
     * keeps its layout content.
     */
    @BindView(R.id.invite_code)
    ImageView mQrcodeView;

    @BindView(R.id.weixin_id)
    TextView mWeixinId;

    @BindView(R.id.version)
    TextView version;

    @BindView(R.id.service)
    View service;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        getConfig();
        version.setText("1.1.4");
    }

    private void initImage(final String url) {

        // getbitmap runs off the main thread, and the result is posted back because views may be
        // changed only on the main thread.
        AsyncTask.start(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = CommonUtils.getbitmap(url);
                // A null bitmap leaves the view unchanged and shows no error.
                if (bitmap != null) {
                    Handlers.postMain(new Runnable() {
                        @Override
                        public void run() {
                            mQrcodeView.setImageBitmap(bitmap);
                        }
                    });

                }
            }
        });
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_service;
    }

    @OnClick(R.id.copy)
    void clickCopy() {
        // Copies whatever text is shown, which stays the layout's text if the config had no
        // kPrefsWxServiceId entry.
        String text  =mWeixinId.getText().toString();
        CommonUtils.copyText(text);
        ToastUtil.show(this,"复制成功");
    }

    private void getConfig(){
        showHUD("");
        ServiceManager.getInstance().getPlatConfig(new DefaultCallback<List<PlatConfig>>(this) {
            @Override
            protected void onDataSuccess(List<PlatConfig> data) {
                // Every entry is scanned by name; if a name repeats, the last match sets the id
                // text, while each QR code URL starts its own download.
                for(int j=0;j<data.size();j++){
                    if(data.get(j).getName().equals("kPrefsWxServiceId")){
                        mWeixinId.setText(data.get(j).getValue());
                    }
                    if(data.get(j).getName().equals("kPrefsWxServiceQRCodeImageUrl")){
                        initImage(data.get(j).getValue());
                    }
                }

                dismissHUD();
            }

            @Override
            public void onException(int code, String reason) {
                super.onException(code, reason);
                dismissHUD();
                onNoData();
                // Hiding this view removes the contact section, since nothing could be loaded.
                service.setVisibility(View.GONE);
            }
        });
    }


    private void onNoData()
    {
        ToastUtil.show(this,"数据加载失败");
    }
}
