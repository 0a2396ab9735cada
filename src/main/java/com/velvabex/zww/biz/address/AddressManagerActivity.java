/*
 * Lists the user's delivery addresses (AddressAdapter in manage mode: edit, delete, default
 * marker), reloading them from the server whenever the screen comes back to the front. The add
 * button opens AddressEditActivity.
 */
package com.velvabex.zww.biz.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.velvabex.zwsrv.app.model.UserAddress;
import com.velvabex.zww.biz.BaseActivity;
import com.velvabex.zww.biz.address.adapter.AddressAdapter;
import com.velvabex.zww.data.DefaultCallback;
import com.velvabex.zww.data.impl.AddressManager;
import com.zego.wawaji.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressManagerActivity extends BaseActivity {
    /**
     * Shared by reference with the adapter, so it is refilled in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private final List<UserAddress> mList = new ArrayList<>();
    private AddressAdapter mAdapter;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AddressManagerActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        mAdapter = new AddressAdapter(this, mList);
        ((ListView) findViewById(R.id.listview)).setAdapter(mAdapter);
        findViewById(R.id.address_add).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Runs on the first show and on each return, for example after AddressEditActivity
        // finishes. Added or edited addresses therefore appear without passing results back.
        super.onResume();
        AddressManager.getInstance().getAddressList(new DefaultCallback<List<UserAddress>>(this) {
            @Override
            protected void onDataSuccess(List<UserAddress> data) {
                mList.clear();
                mList.addAll(data);
                // UserAddress.compareTo returns other.isDefault - isDefault, so isDefault 1 sorts
                // ahead of 0. Collections.sort is stable, so server order is kept within each
                // group.
                Collections.sort(mList);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_address_manager;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.address_add) {
            AddressEditActivity.startActivity(this);
        } else {
            super.onClick(v);
        }
    }
}
