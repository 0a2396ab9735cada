/*
 * Renders saved addresses in a ListView, in either a manage mode or a pick mode chosen by
 * setSelect. Each row shows the consignee, the mobile number, and AddressManager's region text
 * joined to the street address. In manage mode the row also shows a default-address marker and an
 * edit button that opens AddressEditActivity. It also shows a delete button that asks for
 * confirmation in a dialog, calls AddressManager and removes the row only on success. The context
 * must be a BaseActivity, because the delete flow casts it to show and hide the progress HUD.
 */
package com.velvabex.zww.biz.address.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvabex.zwsrv.app.model.UserAddress;
import com.velvabex.zww.biz.BaseActivity;
import com.velvabex.zww.biz.address.AddressEditActivity;
import com.velvabex.zww.data.DefaultCallback;
import com.velvabex.zww.data.impl.AddressManager;
import com.velvabex.zww.dialog.GameCommonDialog;
import com.velvabex.zww.widget.adapter.MyBaseAdapter;
import com.velvabex.zww.widget.adapter.ViewHolder;
import com.zego.wawaji.R;

import java.util.List;

public class AddressAdapter extends MyBaseAdapter<UserAddress> {
    /**
     * False by default, so rows get the edit and delete controls unless setSelect(true) is called
     * before the list is shown.
     */
    private boolean isSelect;

    public AddressAdapter(Context context, List<UserAddress> list) {
        super(context, list);
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, so the code below sets the marker and listeners
        // afresh for each row's own address.
        if(convertView==null){
            convertView=View.inflate(mContext, R.layout.item_addressmanager,null);
        }
        final UserAddress userAddress = mList.get(position);
        ImageView checkBox = ViewHolder.get(convertView,R.id.checkbox);
        View edit = ViewHolder.get(convertView,R.id.edit);
        View delete = ViewHolder.get(convertView,R.id.delete);
        if(isSelect){
            checkBox.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        }else{
            // An isDefault of 1 marks the default address; any other value shows the plain marker.
            if(userAddress.getIsDefault()==1){
                checkBox.setImageResource(R.drawable.qxfh_xuanze_2);
            }else{
                checkBox.setImageResource(R.drawable.qxfh_xuanze_1);
            }
            // The listener captures this row's userAddress and is replaced on every bind, so a
            // recycled row never edits the address it showed before.
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddressEditActivity.startActivity(mContext,userAddress);
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameCommonDialog dialog=new GameCommonDialog(mContext, new GameCommonDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            ((BaseActivity)mContext).showHUD(null);
                            // The HUD shown just before this call is hidden in both callbacks
                            // below, so it comes down whether the delete succeeds or fails.
                            AddressManager.getInstance().deteleAddress(userAddress.getAddressId(),new DefaultCallback<Void>(mContext) {

                                @Override
                                protected void onDataSuccess(Void data) {
                                    ((BaseActivity)mContext).dismissHUD();
                                    // Removal and refresh happen only in the success callback, so
                                    // a failed delete leaves the row in place.
                                    mList.remove(userAddress);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onException(int code, String reason) {
                                    // The default error handling runs first, and only then is the
                                    // HUD hidden.
                                    super.onException(code, reason);
                                    ((BaseActivity)mContext).dismissHUD();
                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.setMessage("你要删除该地址吗？");
                    dialog.setShowCancel();
                    dialog.show();
                }
            });
        }
        
        TextView name = ViewHolder.get(convertView,R.id.name);
        name.setText(userAddress.getConsignee());
        TextView mobile = ViewHolder.get(convertView,R.id.mobile);
        mobile.setText(userAddress.getMobile());
        TextView address = ViewHolder.get(convertView,R.id.address);
        // AddressManager turns province, city and district into one display string, and the street
        // address follows after a space.
        String region = AddressManager.getInstance().getAddress(userAddress.getProvince(),userAddress.getCity(),userAddress.getDistrict());
        address.setText(region +" "+userAddress.getAddress());
        return convertView;
    }
}
