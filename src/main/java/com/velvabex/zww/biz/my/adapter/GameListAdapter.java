/*
 * Rows of a user's game records: doll picture, name, end time and whether the catch succeeded.
 */
package com.velvabex.zww.biz.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvabex.zwsrv.app.model.GameInfo;
import com.velvabex.zww.util.TimeUtil;
import com.velvabex.zww.widget.adapter.MyBaseAdapter;
import com.velvabex.zww.widget.adapter.ViewHolder;
import com.zego.wawaji.R;

import java.util.Date;
import java.util.List;

public class GameListAdapter extends MyBaseAdapter<GameInfo> {

    public GameListAdapter(Context context, List<GameInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is passed in; a recycled row is rebound in full
            // below, so every field it showed before is overwritten.
            convertView = View.inflate(mContext, R.layout.item_gamelist, null);
        }
        GameInfo info = mList.get(position);
        SimpleDraweeView image = ViewHolder.get(convertView, R.id.image);
        image.setImageURI(info.getImageUrl());
        TextView name = ViewHolder.get(convertView, R.id.name);
        name.setText(info.getName());
        TextView time = ViewHolder.get(convertView, R.id.time);
        // The Date constructor reads getEndTime as epoch milliseconds, and the shared
        // TimeUtil.sSimpleDateFormat formats it.
        time.setText(TimeUtil.sSimpleDateFormat.format(new Date(info.getEndTime())));
        TextView status = ViewHolder.get(convertView, R.id.status);
        // Only a result of exactly 1 counts as success; any other value, including 0, shows the
        // fail string.
        status.setText(mContext.getString(info.getResult() == 1 ? R.string.success : R.string.fail));
        return convertView;
    }
}
