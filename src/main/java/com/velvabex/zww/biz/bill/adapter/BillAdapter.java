/*
 * Draws one row per AccountLogInfo for a coin bill list. The sign of the change picks the label,
 * the amount is printed with an explicit sign, the timestamp is formatted with TimeUtil's shared
 * format, and the change type and description are joined into one line. The type given to the
 * second constructor is kept in a field; getView never checks it.
 */
package com.velvabex.zww.biz.bill.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvabex.zwsrv.app.model.AccountLogInfo;
import com.velvabex.zww.util.TimeUtil;
import com.velvabex.zww.widget.adapter.MyBaseAdapter;
import com.velvabex.zww.widget.adapter.ViewHolder;
import com.zego.wawaji.R;

import java.util.Date;
import java.util.List;

public class BillAdapter extends MyBaseAdapter<AccountLogInfo> {

    public static final int TYPE_RECHARGE_BILL = 1; // 充值
    public static final int TYPE_BABY_BILL = 2;

    private int type = TYPE_RECHARGE_BILL;

    public BillAdapter(Context context, List<AccountLogInfo> list) {
        super(context, list);
    }

    public BillAdapter(Context context, int type, List<AccountLogInfo> list) {
        super(context, list);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row from the ListView is reused as is, and only a fresh row is inflated from
        // item_bill.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_bill, null);
        }

        AccountLogInfo billVo = mList.get(position);
        TextView billType = ViewHolder.get(convertView, R.id.bill_type);
        // Zero counts as a decrease: a change of 5 is labelled 增加, while 0 or -3 are labelled 消耗.
        if (billVo.getChangedNum() > 0) {
            billType.setText("增加");
        } else {
            billType.setText("消耗");
        }
        TextView billCount = ViewHolder.get(convertView, R.id.bill_count);
        // %+d always prints the sign, so 5 shows as "+5", -3 as "-3" and 0 as "+0".
        billCount.setText(String.format("%+d", billVo.getChangedNum()));
        TextView time = ViewHolder.get(convertView, R.id.bill_time);
        // The timestamp goes straight into Date, so it is read as milliseconds since the epoch.
        time.setText(TimeUtil.sSimpleDateFormat.format(new Date(billVo.getTimestamp())));
        TextView desc = ViewHolder.get(convertView, R.id.bill_text);

        desc.setText(billVo.getChangedType() + " " + billVo.getChangedDesc());
        return convertView;
    }
}
