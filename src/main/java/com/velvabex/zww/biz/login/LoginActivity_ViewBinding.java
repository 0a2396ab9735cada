/*
 * Connects LoginActivity's views to its fields and click handlers. The constructor looks up three
 * views in the source view, stores two of them in the activity's fields and attaches debounced
 * click listeners that call the activity's methods. It keeps the view references so that unbind
 * can later remove those listeners and clear the fields. Each instance binds once and can be
 * unbound once.
 */
package com.velvabex.zww.biz.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zego.wawaji.R;

public class LoginActivity_ViewBinding<T extends com.velvabex.zww.biz.login.LoginActivity>
        implements Unbinder {
    /**
     * Cleared by unbind, which is how a second unbind call is detected.
     */
    protected T target;

    private View agreementView;

    private View testLoginView;

    private View weixinLoginView;

    @UiThread
    public LoginActivity_ViewBinding( final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.login_agreement,
                "field 'agreement' and method 'login_agreement'");
        target.agreement = Utils.castView(view, R.id.login_agreement, "field 'agreement'",
                TextView.class);
        agreementView = view;
        // A debounced listener, so rapid repeated taps do not each fire the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login_agreement(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_test,
                "field 'testLogin' and method 'testweixinLogin'");
        target.testLogin = Utils.castView(view, R.id.login_test, "field 'testLogin'", ImageView.class);
        testLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.testweixinLogin();
            }
        });
        // The login button only gets a click handler; no field holds it.
        view = Utils.findRequiredView(source, R.id.login_btn, "method 'weixinLogin'");
        weixinLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.weixinLogin();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.agreement = null;
        target.testLogin = null;

        // Listeners are removed before the references are dropped, so the views stop calling into
        // the activity.
        agreementView.setOnClickListener(null);
        agreementView = null;
        testLoginView.setOnClickListener(null);
        testLoginView = null;
        weixinLoginView.setOnClickListener(null);
        weixinLoginView = null;

        this.target = null;
    }
}
