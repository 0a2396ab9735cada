/*
 * Lets the user pick one saved address and hands it back to the caller as an activity result.
 * onCreate loads the stored addresses from the local database, sorts them and shows them in select
 * mode. Tapping a row, or receiving an EventUserAddress with a non-null address on the main
 * thread, goes through complete(). complete() returns the address under the "address" extra with
 * RESULT_OK and finishes. When nothing is stored, the edit screen opens at once so the user can
 * add an address.
 */
package com.velvabex.zww.biz.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvabex.zwsrv.app.model.UserAddress;
import com.velvabex.zww.biz.BaseActivity;
import com.velvabex.zww.biz.address.adapter.AddressAdapter;
import com.velvabex.zww.data.db.DatabaseManager;
import com.velvabex.zww.eventbus.EventUserAddress;
import com.zego.wawaji.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressSelectActivity extends BaseActivity{
    private List<UserAddress> mList = new ArrayList<>();
    private AddressAdapter mAdapter;
    
    @BindView(R.id.listview)
    ListView mListView;
    /**
     * The caller must read the result in onActivityResult under the given requestCode; the chosen
     * address is in the "address" extra.
     */
    public static final void startActivity(Activity context,int requestCode){
        Intent intent=new Intent(context,AddressSelectActivity.class);
        context.startActivityForResult(intent,requestCode);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        List<UserAddress> list= DatabaseManager.getInstance().getAddressManager().query();
        // A null query result leaves mList empty, which then triggers the jump to the edit screen
        // below. Sorting uses UserAddress's own natural order.
        if(list!=null) {
            mList.addAll(list);
            Collections.sort(mList);
        }
        mAdapter = new AddressAdapter(this,mList);
        // Select mode hides the default marker and the edit and delete controls in each row, so
        // rows act only as picks.
        mAdapter.setSelect(true);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mList directly, which matches the rows because the adapter was
                // built on this same list object.
                complete(mList.get(position));
            }
        });
        // This activity stays underneath the edit screen, so it can still finish with a result
        // after the user returns.
        if(mList.size()==0) {
            AddressEditActivity.startActivity(this); 
        }
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_addressselect;
    }

    @OnClick(R.id.address_manager)
    void clickAdd(){
        AddressManagerActivity.startActivity(this);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventUserAddress event) {
        if(event.userAddress!=null) {
            complete(event.userAddress);
        }
    }
    
    void complete(UserAddress address){
        Intent intent=new Intent();
        intent.putExtra("address",address);
        setResult(RESULT_OK,intent);
        finish();
    }
}
