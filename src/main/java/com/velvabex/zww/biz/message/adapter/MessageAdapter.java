/*
 * Renders each notice in a list as one row. The adapter inflates item_message only when no row is
 * offered for reuse, fills in the creation time and the content text, and picks an icon from the
 * notice's type code. Rows are read from mList by position, so the list given to the constructor
 * is exactly what the list view shows.
 */
package com.velvabex.zww.biz.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvabex.zwsrv.app.model.NoticeInfo;
import com.velvabex.zww.util.TimeUtil;
import com.velvabex.zww.widget.adapter.MyBaseAdapter;
import com.velvabex.zww.widget.adapter.ViewHolder;
import com.zego.wawaji.R;

import java.util.Date;
import java.util.List;

public class MessageAdapter extends MyBaseAdapter<NoticeInfo> {
    public MessageAdapter(Context context, List<NoticeInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Every field set below overwrites whatever the
        // previous notice left on it, so a reused row shows no stale text.
        convertView = convertView == null ? View.inflate(mContext, R.layout.item_message, null)
                : convertView;

        NoticeInfo noticeInfo = mList.get(position);

        TextView time = ViewHolder.get(convertView, R.id.bill_time);
        // getCreateTime is taken as epoch milliseconds by new Date, then formatted with the shared
        // TimeUtil formatter.
        time.setText(TimeUtil.sSimpleDateFormat.format(new Date(noticeInfo.getCreateTime())));

        TextView desc = ViewHolder.get(convertView, R.id.bill_text);
        desc.setText(noticeInfo.getContent());

        // 设置图标
        ImageView icon = ViewHolder.get(convertView, R.id.message_icon);
        // Every branch sets an image, including default, so a recycled row never keeps the
        // previous notice's icon. For example, type 20 shows fenxiang, and an unlisted type such
        // as 50 shows defaulticon.
        switch (noticeInfo.getType()) {
            case 10:
                icon.setImageResource(R.drawable.chognzhi);
                break;
            case 20:
                icon.setImageResource(R.drawable.fenxiang);
                break;
            case 30:
                icon.setImageResource(R.drawable.fahuo);
                break;
            case 40:
                icon.setImageResource(R.drawable.xitong);
                break;
            default:
                icon.setImageResource(R.drawable.defaulticon);
        }

        return convertView;
    }
}
