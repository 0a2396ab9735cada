/*
 * Shows a room's detail page: a horizontal strip of recent reward winners above a column of
 * description images scaled to the screen width. onCreateView binds the layout, takes the host
 * RoomActivity, starts the reward request and then builds the views. The request callback appends
 * to the shared mRewardList that the adapter reads by reference, and then refreshes the adapter.
 * Each row shows an avatar, a nickname and a relative time, and tapping a row opens that winner's
 * page.
 */
package com.velvabex.zww.biz.room;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvabex.zwsrv.app.model.GameRewardInfo;
import com.velvabex.zwsrv.app.model.RoomDescItem;
import com.velvabex.zww.biz.BaseFragment;
import com.velvabex.zww.biz.my.MyBabyActivity;
import com.velvabex.zww.data.DefaultCallback;
import com.velvabex.zww.data.impl.GameManager;
import com.velvabex.zww.util.CommonUtils;
import com.velvabex.zww.widget.LinearLayoutManager;
import com.zego.wawaji.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RoomDetailFragment extends BaseFragment {

    @BindView(R.id.reward_recycler_view)
    public RecyclerView mRewardRecyclerView;
    @BindView(R.id.ll_room_desc)
    public LinearLayout mRoomDescView;
    private RewardAdapter mRewardAdapter;
    /**
     * This one list instance is handed to the adapter and is only appended to, never replaced, so
     * the adapter always reads the current items.
     */
    private List<GameRewardInfo> mRewardList = new ArrayList<>();
    /**
     * Reassigned from getActivity() in onCreateView; loadData and initView read mRoom through it.
     */
    private RoomActivity mRoomActivity;

    /**
     * The activity is stored in a field, not in the Bundle; a fragment recreated by the system
     * comes without this factory, so onCreateView takes its host again.
     */
    public static RoomDetailFragment newInstance(RoomActivity roomActivity) {
        Bundle args = new Bundle();
        RoomDetailFragment fragment = new RoomDetailFragment();
        fragment.mRoomActivity = roomActivity;
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root element's layout_ attributes are not applied; the fragment
        // container gives the view its params when it attaches it.
        View view = inflater.inflate(R.layout.fragment_room_detail, null);
        ButterKnife.bind(this, view);
        // The cast requires the host to be a RoomActivity and throws ClassCastException otherwise.
        mRoomActivity = (RoomActivity) getActivity();
        // mRewardAdapter exists only after initView, so onDataSuccess depends on the response
        // arriving after initView has run.
        loadData();
        initView();
        return view;
    }

    private void loadData() {

        GameManager.getInstance().getRoomRewardList(
                mRoomActivity.mRoom.getRoomId(),
                new DefaultCallback<List<GameRewardInfo>>(getContext()) {
                    @Override
                    protected void onDataSuccess(List<GameRewardInfo> data) {
                        // A null or empty response leaves both the list and the adapter untouched.
                        if (data != null && data.size() > 0) {
                            // Each successful call appends, so repeated loads add items after the
                            // existing ones without removing duplicates.
                            mRewardList.addAll(data);
                            mRewardAdapter.notifyDataSetChanged();
                        }
                    }
                }
        );
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRewardRecyclerView, LinearLayoutManager.HORIZONTAL, false);
        mRewardAdapter = new RewardAdapter(getContext(), mRewardList);
        mRewardRecyclerView.setLayoutManager(layoutManager);
        mRewardRecyclerView.setAdapter(mRewardAdapter);

        // Adds one image view per description item, in list order, after any children already in
        // the layout.
        for (RoomDescItem item : mRoomActivity.mRoom.getRoomDescItems()) {
            int margin = getResources().getDimensionPixelOffset(R.dimen.room_detail_margin);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The top margin is half the others; for example, a 16 px margin gives left 16, top 8,
            // right 16 and bottom 16.
            params.setMargins(margin, margin / 2, margin, margin);

            SimpleDraweeView imageView = new SimpleDraweeView(getContext());
            imageView.setImageURI(item.getImageUrl());

            // Adding the view with params must come first, because calculateImageSize edits
            // getLayoutParams(), which is null on a view that has not yet been given params.
            mRoomDescView.addView(imageView, params);
            calculateImageSize(imageView, item.getWidth(), item.getHeight());
        }
    }

    /**
     * Keeps the width at MATCH_PARENT and sets the height to floor(height / width × (screen width
     * − 2 × margin)). For example, a 1080 px screen with a 20 px margin gives 1040 px; a 750×1500
     * image then becomes 2080 px tall. A zero width raises no exception: the float division gives
     * Infinity, or NaN for 0/0, and the int cast turns these into Integer.MAX_VALUE or 0. If
     * anything does throw, the view keeps WRAP_CONTENT.
     */
    private void calculateImageSize(View imageView, int width, int height) {
        try {
            int margin = getResources().getDimensionPixelOffset(R.dimen.room_detail_margin);
            float maxWidth = CommonUtils.getScreenWidth(getContext()) - 2 * margin;
            float nHeight = height;
            float nWidth = width;
            // The inputs are converted to float first, so a ratio such as 1500/750 is not
            // truncated by integer division.
            float targetHeight = (nHeight / nWidth) * maxWidth;

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = (int) Math.floor(targetHeight);
            imageView.setLayoutParams(layoutParams);
        } catch (Exception ignored) {
        }
    }

    public class RewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private List<GameRewardInfo> list;

        public RewardAdapter(Context context, List<GameRewardInfo> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_room_reward, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only this adapter's ViewHolder.
            GameRewardInfo info = list.get(position);
            ViewHolder h = (ViewHolder) holder;


            // A null or empty avatar URL falls back to the bundled default avatar drawable.
            if (!TextUtils.isEmpty(info.getAvatar())) {
                h.imgAvatar.setImageURI(info.getAvatar());
            } else {
                h.imgAvatar.setImageResource(R.drawable.ic_avatar);
            }
            h.tvName.setText(info.getNickName());
            h.tvTime.setText(h.formatDateTime(info.getTimestamp()));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.img_list_avatar)
            public SimpleDraweeView imgAvatar;
            @BindView(R.id.tv_list_name)
            public TextView tvName;
            @BindView(R.id.tv_list_time)
            public TextView tvTime;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, so it indexes the list as
                        // currently laid out, not as it was when the holder was created.
                        int position = getLayoutPosition();
                        // Uses the adapter's context and list, which are the fragment's context
                        // and shared reward list.
                        MyBabyActivity.startActivity(context, list.get(position).getUserId());
                    }
                });
            }


            /**
             * Converts the age in whole seconds to the largest fitting unit. Each step divides the
             * previous value, so every unit is truncated: 5400 s gives 90 minutes, then 1 hour,
             * which selects the hour label with 1. A month is 30 days, so ages of 360 days or more
             * fall through to a yyyy-MM-dd date. A timestamp in the future gives a negative
             * interval and takes the first, under-a-minute label.
             */
            private String formatDateTime(long timeStamp) {

                String result;

                long tInterval = (System.currentTimeMillis() - timeStamp) / 1000;
                if (tInterval < 60) {
                    result = "刚刚";
                } else {
                    tInterval = tInterval / 60;
                    if (tInterval < 60) {
                        result = tInterval + "分前";
                    } else {
                        tInterval = tInterval / 60;
                        if (tInterval < 24) {
                            result = tInterval + "小时前";
                        } else {
                            tInterval = tInterval / 24;
                            if (tInterval < 30) {
                                result = tInterval + "天前";
                            } else {
                                tInterval = tInterval / 30;
                                if (tInterval < 12) {
                                    result = tInterval + "月前";
                                } else {
                                    // The format uses the device's default locale and time zone.
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                    result = format.format(new Date(timeStamp));
                                }
                            }
                        }
                    }
                }
                return result;
            }

        }
    }
}
