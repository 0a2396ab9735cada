/*
 * Shows one web page full screen in a CommonWebviewFragment. Back first goes back inside the page
 * (or closes a full-screen video) and only then closes the screen.
 */
package com.velvabex.zww.biz.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.velvabex.zww.biz.BaseActivity;

public class CommonWebViewActivity extends BaseActivity {
    private CommonWebviewFragment mFragment;

    public static void startActivity(Context context, String url) {
        context.startActivity(new Intent(context, CommonWebViewActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragment = CommonWebviewFragment.newInstance(getIntent().getStringExtra("url"));
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (!mFragment.back()) {
            super.onBackPressed();
        }
    }
}
