/*
 * Lists coin packages that can be bought and starts a payment when one is tapped. Each row shows
 * the coin count and a price made by dividing the unit amount by 100. While a finger is down the
 * row shows the selected background. A click stores the package in mCurrent, asks
 * ServiceManager.pay for payment data using the package id and coins, and passes the returned pay
 * parameters to WeixinManager.pay. Unlike PointRechangeAdapter, choosing a row does not redraw the
 * list.
 */
package com.velvabex.zww.biz.bill.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvabex.kawaji.wxapi.WeixinManager;
import com.velvabex.zwsrv.app.model.CoinInfo;
import com.velvabex.zwsrv.app.model.PayInfo;
import com.velvabex.zww.data.DefaultCallback;
import com.velvabex.zww.data.impl.ServiceManager;
import com.zego.wawaji.R;

import java.util.List;

public class RechangeAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {

    public RechangeAdapter(Context context, List<CoinInfo> list) {
        mContext = context;
        mList = list;
    }

    private Context mContext;
    private List<CoinInfo> mList;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rechange, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions outside mList are skipped, and the holder keeps its previous content.
        if (position >= 0 && position < mList.size()) {
            final CoinInfo rechangeVo = mList.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.bind(rechangeVo);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Non-static so that the listeners can reach the adapter's mContext and mCurrent.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rechange_count)
        TextView count;
        @BindView(R.id.rechange_money)
        TextView money;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final CoinInfo rechangeVo) {
            count.setText(rechangeVo.getUnitCoins() + "币");
            // Float.valueOf makes this a float division, so 600 prints "¥ 6.00" and 99 prints "¥
            // 0.99". String.format uses the default locale, so the decimal separator follows the
            // device settings.
            money.setText(String.format("¥ %.2f", Float.valueOf(rechangeVo.getUnitAmount()) / 100));

            // Gives touch feedback only. Returning false leaves the event unconsumed, so the click
            // listener below still fires. UP, CANCEL and OUTSIDE all restore the normal
            // background, so a press that is dragged away does not stay highlighted.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        itemView.setBackgroundResource(R.drawable.rechange_bg_selected);
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        itemView.setBackgroundResource(R.drawable.rechange_bg);
                    }
                    return false;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mCurrent is set before the request is sent, so getCurrent reports the tapped
                    // package even when the payment request fails.
                    mCurrent = rechangeVo;
                    ServiceManager.getInstance().pay(rechangeVo.getCoinsId(), rechangeVo.getUnitCoins(), new DefaultCallback<PayInfo>(mContext) {
                        @Override
                        protected void onDataSuccess(PayInfo data) {
                            // Runs only when DefaultCallback reports success, and hands the
                            // server's pay parameters straight to the WeChat payment call.
                            WeixinManager.getInstance().pay(data.getPayParams());
                        }
                    });
                }
            });
        }
    }

    public CoinInfo getCurrent() {
        return mCurrent;
    }

    private CoinInfo mCurrent;

    public void setCurrent(CoinInfo mCurrent) {
        this.mCurrent = mCurrent;
    }
}
