/*
 * Binds CommonWebviewFragment's WebView, title bar, title text and loading bar to views found
 * under a given root, and routes back-view clicks to clickBack. unbind clears those fields and the
 * back listener; it nulls target, so a second call throws.
 */
package com.velvabex.zww.biz.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zego.wawaji.R;

public class CommonWebviewFragment_ViewBinding<T extends CommonWebviewFragment> implements Unbinder {
  protected T target;

  private View view2131230766;

  @UiThread
  public CommonWebviewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is absent or the view is not of the requested type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.common_webview, "field 'mWebView'", MyWebview.class);
    target.mTitleLayout = Utils.findRequiredView(source, R.id.common_webview_layout, "field 'mTitleLayout'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_webview_title, "field 'mTitleView'", TextView.class);
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.webview_loading, "field 'mLoadingProgress'", ProgressBar.class);
    // The back view is kept in a field only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'clickBack'");
    view2131230766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debounced listener passes the clicked view through to clickBack.
        target.clickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A target already cleared by an earlier unbind makes this call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mTitleLayout = null;
    target.mTitleView = null;
    target.mLoadingProgress = null;

    view2131230766.setOnClickListener(null);
    view2131230766 = null;

    this.target = null;
  }
}
