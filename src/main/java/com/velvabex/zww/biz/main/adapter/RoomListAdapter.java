/*
 * Home grid: position 0 is the header view handed in by the caller, every later position is a room
 * cell showing the room's picture, name and cost per game. A cell carries its RoomInfo as the view
 * tag and sends taps to the caller's listener.
 */
package com.velvabex.zww.biz.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvabex.zwsrv.app.model.RoomInfo;
import com.zego.wawaji.R;

import java.util.List;

/**
 * Adapter position p maps to mList index p - 1 because the header takes position 0; getItemCount
 * adds one for it.
 */
public class RoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ROOM = 1;

    private Context mContext;
    private List<RoomInfo> mList;
    /**
     * Supplied by the caller and wrapped as it is, so the same View object serves as the header.
     */
    private View mHeader;
    private View.OnClickListener mListener;

    public RoomListAdapter(Context context, List<RoomInfo> list, View header, View.OnClickListener listener) {
        mContext = context;
        mList = list;
        mHeader = header;
        mListener = listener;
    }

    public boolean isHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER : TYPE_ROOM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // An anonymous subclass because RecyclerView.ViewHolder is abstract; the header needs
            // no binding, so the holder only wraps the view.
            return new RecyclerView.ViewHolder(mHeader) {
            };
        }
        return new RoomHolder(LayoutInflater.from(mContext).inflate(R.layout.item_room, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            // Nothing in mList belongs to position 0, so the header is left as the caller built
            // it.
            return;
        }
        // Example: position 3 shows mList.get(2).
        RoomInfo room = mList.get(position - 1);
        RoomHolder h = (RoomHolder) holder;
        h.image.setImageURI(room.getImageUrl());
        h.name.setText(room.getName());
        // Example: a room cost of 10 shows as 10币/次.
        h.cost.setText(room.getRoomCost() + "币/次");
        // The tag lets the one shared listener tell which room was tapped through v.getTag();
        // setting it on every bind keeps a recycled cell pointing at the room it now shows.
        h.itemView.setTag(room);
        h.itemView.setOnClickListener(mListener);
    }

    @Override
    public int getItemCount() {
        // One more than the room count, so with an empty list only the header shows.
        return mList.size() + 1;
    }

    static class RoomHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView name;
        TextView cost;

        RoomHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.room_image);
            name = itemView.findViewById(R.id.room_name);
            cost = itemView.findViewById(R.id.room_cost);
        }
    }
}
