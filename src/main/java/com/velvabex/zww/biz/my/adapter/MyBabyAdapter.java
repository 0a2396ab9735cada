/*
 * Grid of won dolls: picture, name and catch time, plus each doll's state for the signed-in user's
 * own dolls. Tapping one of the user's own dolls opens BabyDetailActivity; another user's dolls
 * only show.
 */
package com.velvabex.zww.biz.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvabex.zwsrv.app.model.GameInfo;
import com.velvabex.zww.biz.my.BabyDetailActivity;
import com.velvabex.zww.util.TimeUtil;
import com.zego.wawaji.R;

import java.util.Date;
import java.util.List;

public class MyBabyAdapter extends RecyclerView.Adapter<MyBabyAdapter.BabyHolder> {
    private Context mContext;
    private List<GameInfo> mList;
    /**
     * True when the list belongs to another user. The status line is then hidden and the cells
     * ignore taps.
     */
    private boolean mIsOthers;

    public MyBabyAdapter(Context context, List<GameInfo> list, boolean isOthers) {
        mContext = context;
        mList = list;
        mIsOthers = isOthers;
    }

    /**
     * The same order of checks as BabyDetailActivity's status line.
     */
    private static String status(GameInfo info) {
        // Exchange is checked first, so a doll flagged for exchange shows one of the exchange
        // texts whatever its shipping fields say.
        if (info.getIsExchange() == 1) {
            return info.getExchangeStatus() == 1 ? "已兑换" : "未兑换";
        }
        if (info.getIsDelivery() == 1) {
            // shippingStatus is checked before signinStatus, so a doll with both set to 1 shows
            // 邮寄中.
            if (info.getShippingStatus() == 1) {
                return "邮寄中";
            }
            return info.getSigninStatus() == 1 ? "已签收" : "未发货";
        }
        // Reached when neither isExchange nor isDelivery is 1.
        return "寄存中";
    }

    @Override
    public BabyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BabyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mybaby, parent, false));
    }

    @Override
    public void onBindViewHolder(BabyHolder holder, int position) {
        final GameInfo info = mList.get(position);
        holder.image.setImageURI(info.getImageUrl());
        holder.name.setText(info.getName());
        holder.time.setText(TimeUtil.sSimpleDateFormat.format(new Date(info.getEndTime())));
        // The early return also skips the click listener, so another user's dolls cannot open the
        // detail page.
        if (mIsOthers) {
            holder.status.setVisibility(View.GONE);
            return;
        }
        holder.status.setText(status(info));
        // A new listener on each bind captures this position's info, so a recycled cell opens the
        // doll it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BabyDetailActivity.startActivity(mContext, info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class BabyHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView name;
        TextView time;
        TextView status;

        BabyHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            status = itemView.findViewById(R.id.status);
        }
    }
}
