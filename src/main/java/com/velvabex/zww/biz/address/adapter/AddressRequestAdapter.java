/*
 * Renders game entries in a ListView, each with a checked or unchecked marker, an image, a name,
 * an end time and a count. The selected list is shared with the caller. It is read on every bind
 * and never changed here, so after changing it the owner must refresh the adapter for the markers
 * to follow.
 */
package com.velvabex.zww.biz.address.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvabex.zwsrv.app.model.GameInfo;
import com.velvabex.zww.util.TimeUtil;
import com.velvabex.zww.widget.adapter.MyBaseAdapter;
import com.velvabex.zww.widget.adapter.ViewHolder;
import com.zego.wawaji.R;

import java.util.Date;
import java.util.List;

public class AddressRequestAdapter extends MyBaseAdapter<GameInfo> {
    private List<GameInfo> mSelectedList;
    
    public AddressRequestAdapter(Context context, List<GameInfo> list, List<GameInfo> selectList) {
        super(context, list);
        mSelectedList = selectList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView=View.inflate(mContext, R.layout.item_addressrequest,null);
        }
        final GameInfo gameInfo = mList.get(position);
        ImageView checkBox = ViewHolder.get(convertView,R.id.checkbox);
        // Membership uses GameInfo's equals, so the marker follows whatever equality that class
        // defines.
        if(mSelectedList.contains(gameInfo)){
            checkBox.setImageResource(R.drawable.qxfh_xuanze_4);
        }else{
            checkBox.setImageResource(R.drawable.qxfh_xuanze_3);
        }
        
        SimpleDraweeView image = ViewHolder.get(convertView,R.id.image);
        // Without a URL the image call is skipped.
        if(!TextUtils.isEmpty(gameInfo.getImageUrl())) {
            image.setImageURI(gameInfo.getImageUrl());
        }
        
        TextView name = ViewHolder.get(convertView,R.id.name);
        name.setText(gameInfo.getName());
        TextView time = ViewHolder.get(convertView,R.id.time);
        // Date takes getEndTime() as epoch milliseconds, and the result is formatted with the
        // shared formatter in TimeUtil.
        time.setText(TimeUtil.sSimpleDateFormat.format(new Date(gameInfo.getEndTime())));
        TextView count = ViewHolder.get(convertView,R.id.count);
        // Each entry stands for one item, so the count is always 1.
        count.setText("1");
        return convertView;
    }
}
