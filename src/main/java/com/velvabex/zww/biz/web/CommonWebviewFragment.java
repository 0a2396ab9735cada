/*
 * Fragment that shows one URL, taken from its arguments, in a configured WebView below a title bar
 * with a back button and a loading bar. The WebViewClient drives the loading bar through mHandler
 * from page start to page finish, and it and the chrome client copy page titles into the bar. Link
 * navigation passes through overrideUrlLoading, which keeps http(s) links in the view and hands
 * other schemes to the system or to URLScheme. The chrome client swaps the WebView for a
 * full-screen custom view and back, and mCustomView and mCustomViewCallback record that swap for
 * onHideCustomView and back(). Lifecycle callbacks pause, resume and destroy the WebView and drop
 * pending handler messages.
 */
package com.velvabex.zww.biz.web;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvabex.zww.biz.BaseFragment;
import com.velvabex.zww.util.CommonUtils;
import com.velvabex.zww.util.URLScheme;
import com.zego.wawaji.R;

@SuppressLint("NewApi")
public class CommonWebviewFragment extends BaseFragment {

    @BindView(R.id.common_webview) MyWebview mWebView;
    @BindView(R.id.common_webview_layout) View mTitleLayout;
    @BindView(R.id.common_webview_title) TextView mTitleView;
    @BindView(R.id.webview_loading) ProgressBar mLoadingProgress;
    /**
     * URL read from the arguments; getUrl falls back to it while the WebView reports no URL.
     */
    String mUrl;

    /**
     * The URL travels in the argument bundle, which Android keeps when the fragment is re-created;
     * init reads it back.
     */
    public static CommonWebviewFragment newInstance(String url) {
        CommonWebviewFragment f = new CommonWebviewFragment();
        Bundle b = new Bundle();
        b.putString("url", url);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_webview_fragment, container, false);
        // Views are bound before init, because init configures and loads the bound WebView.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment leaves its WebView paused here; onHiddenChanged resumes it when shown.
        if (!isHidden() && mWebView != null) {
            try {
                mWebView.onResume();
            } catch (Exception e) {}
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null)
        {
            try {
                mWebView.onPause();
            } catch (Exception ignore) {}
        }
    }


    @Override
    public void onDestroy() {
        // Pending progress ticks are dropped first, so no delayed tick runs after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        try {
            // Loading is stopped and child views removed before destroy. Any failure is swallowed
            // so that super.onDestroy still runs.
            if (mWebView != null) {
                mWebView.stopLoading();
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        } catch (Throwable unused) {
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            if (hidden) {
                mWebView.onPause();
            } else {
                mWebView.onResume();
            }
        } catch (Exception ignore) {}
    }

    public void init() {
        String url = "";
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url");
        }
        // A missing bundle or an empty url leaves nothing to show, so the host activity is
        // finished instead.
        if (TextUtils.isEmpty(url)) {
            getActivity().finish();
        } else {
            mUrl = url;
            try {
                initWebView(url);
            } catch (Exception ignore) {}
        }
    }

    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    public WebView getWebview() {
        return mWebView;
    }

    // Advances the loading bar until the page finishes, then hides it
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A what of 1 means the page finished: the bar jumps to 100 and one more tick is
            // scheduled, which sees 100, hides the bar and ends the loop. Any other what adds 5
            // every 200 ms until 90 and then holds. From 0 that takes 18 ticks, or 3.6 s.
            if (msg.what == 1) {
                mLoadingProgress.setProgress(100);
            } else {
                int num = mLoadingProgress.getProgress();
                if (num ==100) {
                    mLoadingProgress.setVisibility(View.GONE);
                    return;
                } else if (num < 90) {
                    mLoadingProgress.setProgress(mLoadingProgress.getProgress() + 5);
                }
            }
            mHandler.sendEmptyMessageDelayed(0, 200);
        }

    };

    private WebViewClient mWebClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new page resets the bar to 0 and starts the tick loop.
            mLoadingProgress.setVisibility(View.VISIBLE);
            mLoadingProgress.setProgress(0);
            mHandler.sendEmptyMessage(0);
        }


        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL certificate error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String title = view.getTitle();
            // An empty title leaves the previous one in place. The bar is completed either way.
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true means the URL was handled here and the WebView will not load it.
            return overrideUrlLoading(url);
        }
    };

    @SuppressLint("NewApi")
    private void initWebView(String url) {
        mWebView.setWebViewClient(mWebClient);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);

        mWebView.setWebChromeClient(new MyWebChromeClient());

        WebSettings settings = mWebView.getSettings();
        // removeJavascriptInterface exists only from API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // 允许DOM Storage
        settings.setDomStorageEnabled(true);
        // 允许使用缓存
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        // The app cache is capped at 1024 * 1024 * 8 = 8,388,608 bytes and kept in the app's
        // private "cache" directory.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        String appCacheDir = getActivity().getDir("cache", Context.MODE_PRIVATE)
                .getPath();
        settings.setAppCachePath(appCacheDir);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadWithOverviewMode(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // setMixedContentMode exists only from API 21; on older systems the call throws and the
        // Throwable is ignored.
        try {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        } catch (Throwable ignore) {

        }

        if (Build.VERSION.SDK_INT >= 19) {
        }

        // Pinch zoom works, but the on-screen zoom buttons stay hidden.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        mWebView.setDownloadListener(new DownloadListener() {

            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                Intent intent = new Intent(Intent.ACTION_VIEW);

                // Audio and video downloads also carry their MIME type, so a player can match the
                // intent. Any other type, such as application/pdf, opens by URI alone.
                if (mimetype.startsWith("video") || mimetype.startsWith("audio")) {
                    intent.setDataAndType(Uri.parse(url), mimetype);
                } else {
                    intent.setData(Uri.parse(url));
                }

                try {
                    // The intent starts only if some app can handle it, and launch failures are
                    // ignored.
                    if (CommonUtils.hasIntentHandler(getActivity(), intent)) {
                        startActivity(intent);
                    }
                } catch (ActivityNotFoundException nf) {
                } catch (Exception e) {
                }
            }

        });

        mWebView.loadUrl(url);
    }

    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Chrome client for titles and full-screen custom views. It shares mCustomView and
     * mCustomViewCallback with back().
     */
    class MyWebChromeClient extends WebChromeClient {

        public void onReceivedTitle(WebView view, String title) {
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }
            super.onReceivedTitle(view, title);
        }

        public View getVideoLoadingProgressView() {
            // An empty full-size frame serves as the video loading view.
            FrameLayout frameLayout = new FrameLayout(getActivity());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
            // If a callback is already recorded, this call only hides that view and returns
            // without showing the new one.
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
                return;
            }
            // The WebView leaves its parent, and the custom view takes its place at full size on a
            // black background, with the title bar hidden.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            parent.removeView(mWebView);
            ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParam);
            view.setBackgroundColor(Color.BLACK);
            parent.addView(view);
            mCustomView = view;
            mCustomViewCallback = customViewCallback;
            mTitleLayout.setVisibility(View.GONE);
        }

        public void onHideCustomView() {
            // There is nothing to undo when no custom view is showing.
            if (mCustomView == null) {
                return;
            }
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
            }
            ViewGroup parent = (ViewGroup) mCustomView.getParent();
            parent.removeView(mCustomView);
            // The WebView is put back at index 1 in its parent.
            parent.addView(mWebView, 1);
            mCustomView = null;
            mTitleLayout.setVisibility(View.VISIBLE);
        }


    }

    View mCustomView;
    WebChromeClient.CustomViewCallback mCustomViewCallback;

    void setTitle(String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /**
     * Decides whether the WebView loads url itself. An empty scheme, or any scheme starting with
     * "http", returns false so the WebView loads it. Every other scheme is handled here and
     * returns true even if launching throws. An intent: URI is parsed and started, a kawaji URI
     * goes to URLScheme, and anything else, such as tel:123, goes out as ACTION_VIEW. Only a
     * failure before that point returns false.
     */
    boolean overrideUrlLoading(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (TextUtils.isEmpty(scheme) || scheme.startsWith("http")) {
                return false;
            }

            try {
                if ("intent".equals(scheme)) {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (intent != null) {
                        // A page may only open what a browser may: no named component or selector.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        getActivity().startActivity(intent);
                    }
                    return true;
                }

                if (scheme.equals("kawaji")) {
                    URLScheme.handleOpenURI(getActivity(), uri);
                    return true;
                }
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(uri);
                getActivity().startActivity(i);
            } catch (Throwable e) {
            }
            return true;
        } catch (Exception ignore) {

        }
        return false;
    }


    @OnClick(R.id.back)
    public void clickBack(View view) {
        // A false from back() means nothing is left to undo, so the host activity finishes.
        if (!back()) {
            getActivity().finish();
        }
    }

    /**
     * Falls back to the argument URL while the WebView has no URL of its own.
     */
    String getUrl() {
        String url = mWebView.getUrl();
        if (TextUtils.isEmpty(url)) {
            url = mUrl;
        }
        return url;
    }

    /**
     * Returns whether the back press was consumed. Page history is tried first; otherwise an open
     * custom view is closed and the WebView restored. The result is false only when neither
     * applies. Here the WebView is re-added at the end of its parent's children.
     */
    public boolean back() {
        boolean eat = true;
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (mWebView != null && mCustomView != null) {
            ViewGroup parent = (ViewGroup) mCustomView.getParent();
            parent.removeView(mCustomView);
            parent.addView(mWebView);
            mCustomView = null;
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
            }
            mTitleLayout.setVisibility(View.VISIBLE);
        } else {
            eat = false;
        }
        return eat;
    }

}
