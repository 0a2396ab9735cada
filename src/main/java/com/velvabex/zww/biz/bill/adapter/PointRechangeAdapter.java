/*
 * Lists coin packages in a RecyclerView and lets the user mark one as the current choice. Tapping
 * a row stores its CoinInfo in mCurrent and rebinds every row, so the matching row gets the
 * selected background and all the others get the normal one. Callers read the choice with
 * getCurrent or preset it with setCurrent.
 */
package com.velvabex.zww.biz.bill.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvabex.zwsrv.app.model.CoinInfo;
import com.zego.wawaji.R;

import java.util.List;

public class PointRechangeAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {

    public PointRechangeAdapter(Context context, List<CoinInfo> list) {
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
        // Positions outside mList are skipped, which leaves that holder showing whatever it was
        // last bound to.
        if (position >= 0 && position < mList.size()) {
            final CoinInfo rechangeVo = mList.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.bind(rechangeVo);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so no bind is ever requested against it.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Non-static so that bind can read and write the adapter's mCurrent and call
     * notifyDataSetChanged.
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
            // For example, a package of 100 units shows "100币".
            count.setText(rechangeVo.getUnitCoins() + "币");
            // Selection is matched by reference, so only the same CoinInfo instance is
            // highlighted; setCurrent must pass an object taken from mList for a row to show as
            // selected.
            if(mCurrent == rechangeVo) {
                itemView.setBackgroundResource(R.drawable.rechange_bg_selected);
            } else {
                itemView.setBackgroundResource(R.drawable.rechange_bg);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The full refresh rebinds every visible row, so the row that was highlighted
                    // before goes back to rechange_bg.
                    mCurrent = rechangeVo;
                    notifyDataSetChanged();
                }
            });
        }
    }

    public CoinInfo getCurrent() {
        return mCurrent;
    }

    private CoinInfo mCurrent;

    /**
     * Only the field changes; rows already on screen show the new choice after their next bind.
     */
    public void setCurrent(CoinInfo mCurrent) {
        this.mCurrent = mCurrent;
    }
}
