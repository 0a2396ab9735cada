/*
 * Attaches the count and money fields of a PointRechangeAdapter.ItemViewHolder to its row view
 * when constructed, and clears them again in unbind. The holder's own constructor triggers this
 * through ButterKnife.bind.
 */
package com.velvabex.zww.biz.bill.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zego.wawaji.R;

public class PointRechangeAdapter$ItemViewHolder_ViewBinding<T extends PointRechangeAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public PointRechangeAdapter$ItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType takes the view id, a field description for its error message and
        // the expected class, so a row layout without these ids fails here.
        target.count = Utils.findRequiredViewAsType(source, R.id.rechange_count, "field 'count'", TextView.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.rechange_money, "field 'money'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.count = null;
        target.money = null;

        this.target = null;
    }
}
