/*
 * WebView of the common web page, inflated from its layout.
 */
package com.velvabex.zww.biz.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebview extends WebView {

    public MyWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
