/*
 * Attaches the count and money fields of a RechangeAdapter.ItemViewHolder to their views. The
 * constructor looks up rechange_count and rechange_money in the row and stores them on the holder,
 * and unbind sets both back to null and drops the holder reference.
 */
package com.velvabex.zww.biz.bill.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zego.wawaji.R;

public class RechangeAdapter$ItemViewHolder_ViewBinding<T extends RechangeAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public RechangeAdapter$ItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class raises an error that names the field, using
        // the description string passed here.
        target.count = Utils.findRequiredViewAsType(source, R.id.rechange_count, "field 'count'", TextView.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.rechange_money, "field 'money'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.count = null;
        target.money = null;

        this.target = null;
    }
}
