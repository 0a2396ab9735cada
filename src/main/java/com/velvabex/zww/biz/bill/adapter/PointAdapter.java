/*
 * Builds rows for a points history list from AccountLogInfo records. Each row shows an image from
 * the record's URL, or a local coin drawable when there is none, plus the change description, the
 * formatted timestamp, the change type as status and the changed amount. The pos given at
 * construction is kept and checked only when the amount is written.
 */
package com.velvabex.zww.biz.bill.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvabex.zwsrv.app.model.AccountLogInfo;
import com.velvabex.zww.util.TimeUtil;
import com.velvabex.zww.widget.adapter.MyBaseAdapter;
import com.velvabex.zww.widget.adapter.ViewHolder;
import com.zego.wawaji.R;

import java.util.Date;
import java.util.List;

public class PointAdapter extends MyBaseAdapter<AccountLogInfo> {

    /**
     * Index handed in by whoever creates the adapter; getView compares it with 0.
     */
    int pos;

    public PointAdapter(Context context, List<AccountLogInfo> list, int pos) {
        super(context, list);
        this.pos = pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_mypoint, null);
        }
        AccountLogInfo pointVo = mList.get(position);

        SimpleDraweeView image = ViewHolder.get(convertView, R.id.image);
        // A null or empty URL falls back to zs_jinbi. Setting the image in both branches also
        // replaces any picture left on a recycled row.
        if (!TextUtils.isEmpty(pointVo.getImageUrl())) {
            image.setImageURI(pointVo.getImageUrl());
        } else {
            image.setImageResource(R.drawable.zs_jinbi);
        }

        TextView name = ViewHolder.get(convertView, R.id.name);
        name.setText(pointVo.getChangedDesc());
        TextView time = ViewHolder.get(convertView, R.id.time);
        // Uses the same millisecond-timestamp formatting as the bill rows, through the shared
        // TimeUtil format.
        time.setText(TimeUtil.sSimpleDateFormat.format(new Date(pointVo.getTimestamp())));
        TextView status = ViewHolder.get(convertView, R.id.item_status);
        status.setText(pointVo.getChangedType());

        TextView point = ViewHolder.get(convertView, R.id.item_point);
        if (pos == 0) {
            // Appending "" turns the number into plain text with no plus sign, so 5 shows as "5"
            // and -3 as "-3".
            point.setText(pointVo.getChangedNum() + "");
        } else {
            point.setText(pointVo.getChangedNum() + "");
        }

        return convertView;
    }
}
