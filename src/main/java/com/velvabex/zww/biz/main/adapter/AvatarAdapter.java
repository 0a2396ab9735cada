/*
 * Horizontal strip of recent winners on the home header: each cell shows the winner's avatar
 * (the bundled ic_avatar when there is none) and nickname.
 */
package com.velvabex.zww.biz.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvabex.zwsrv.app.model.GameRewardInfo;
import com.zego.wawaji.R;

import java.util.List;

public class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.AvatarHolder> {
    private Context mContext;
    /**
     * Kept as the caller's own list, not copied, so the caller's later changes show once it
     * notifies the adapter.
     */
    private List<GameRewardInfo> mList;

    public AvatarAdapter(Context context, List<GameRewardInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public AvatarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so item_avatar's layout params apply while
        // RecyclerView adds the view itself.
        return new AvatarHolder(LayoutInflater.from(mContext).inflate(R.layout.item_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(AvatarHolder holder, int position) {
        GameRewardInfo info = mList.get(position);
        // A null or empty avatar URL falls back to the bundled icon; setting an image on every
        // bind also replaces whatever a recycled holder showed before.
        if (!TextUtils.isEmpty(info.getAvatar())) {
            holder.avatar.setImageURI(info.getAvatar());
        } else {
            holder.avatar.setImageResource(R.drawable.ic_avatar);
        }
        holder.name.setText(info.getNickName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up both child views once per inflated cell, so binding does no view lookups.
     */
    static class AvatarHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView name;

        AvatarHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
        }
    }
}
