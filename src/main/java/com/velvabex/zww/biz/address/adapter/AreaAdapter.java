/*
 * Shows one level of a region tree in a RecyclerView and reports taps to an OnSelectedListener. A
 * tapped item with a non-empty child list goes to showNext along with the current level. The
 * listener can then push that level and swap in the children with setAreaModels. Any other item
 * goes to selected as a final choice. The adapter keeps no history of its own, so going back up is
 * left to the listener.
 */
package com.velvabex.zww.biz.address.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvabex.zwsrv.app.model.AreaModel;
import com.zego.wawaji.R;

import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.AreaHolder> {
    private List<AreaModel> mAreaModels;
    private Context mContext;
    private OnSelectedListener mListener;

    public AreaAdapter(List<AreaModel> areaModels, Context context) {
        mAreaModels = areaModels;
        this.mContext = context;
    }

    @Override
    public AreaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AreaHolder(LayoutInflater.from(mContext).inflate(R.layout.item_area, parent, false));
    }

    @Override
    public void onBindViewHolder(AreaHolder holder, int position) {
        final AreaModel areaModel = mAreaModels.get(position);
        holder.txtAreaName.setText(areaModel.getfName());
        // The click reads mListener at tap time, so a listener set after binding still applies;
        // with no listener set, taps do nothing.
        holder.container.setOnClickListener((view) -> {
            if (mListener != null) {
                // A null child list and an empty child list both count as a leaf.
                if (areaModel.getList() != null && areaModel.getList().size() > 0) {
                    mListener.showNext(mAreaModels, areaModel.getList(), areaModel);
                } else {
                    mListener.selected(areaModel);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null level shows zero rows instead of failing.
        return mAreaModels == null ? 0 : mAreaModels.size();
    }

    public void setListener(OnSelectedListener listener) {
        this.mListener = listener;
    }

    class AreaHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_container)
        View container;
        @BindView(R.id.txt_area_name)
        TextView txtAreaName;

        AreaHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnSelectedListener {
        void selected(AreaModel areaModel);

        void showNext(List<AreaModel> parent, List<AreaModel> child, AreaModel areaModel);
    }

    /**
     * The whole list is swapped and redrawn at once, because the new level's positions have no
     * relation to the old level's positions.
     */
    public void setAreaModels(List<AreaModel> areaModels) {
        this.mAreaModels = areaModels;
        notifyDataSetChanged();
    }

}
