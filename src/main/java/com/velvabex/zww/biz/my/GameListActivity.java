/*
 * Lists the games of the user whose id is passed in the intent. An empty list is bound to the
 * adapter first. The game list is then fetched and appended into that same list, followed by
 * notifyDataSetChanged so the view redraws.
 */
package com.velvabex.zww.biz.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import butterknife.BindView;

import com.velvabex.zwsrv.app.model.GameInfo;
import com.velvabex.zww.biz.BaseActivity;
import com.velvabex.zww.biz.my.adapter.GameListAdapter;
import com.velvabex.zww.data.DefaultCallback;
import com.velvabex.zww.data.impl.GameManager;
import com.zego.wawaji.R;

import java.util.ArrayList;
import java.util.List;

public class GameListActivity extends BaseActivity {

    @BindView(R.id.listview)
    ListView mListView;

    /**
     * The adapter holds this same list object, so items must be added in place; assigning a new
     * list to the field would cut it off from the adapter.
     */
    private List<GameInfo> mList = new ArrayList<>();//所有gameinfo的数据都在这里
    private GameListAdapter mAdapter;

    public static final void startActivity(Context context, int userId) {
        Intent intent = new Intent(context, GameListActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();

        // A missing extra yields 0, which is passed to getGameList as it is.
        int userId = getIntent().getIntExtra("userId", 0);

        mAdapter = new GameListAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        GameManager.getInstance().getGameList(userId, true, new DefaultCallback<List<GameInfo>>(this) {
            @Override
            protected void onDataSuccess(List<GameInfo> data) {
                // A null or empty result leaves the list empty and skips the refresh.
                if (data != null && data.size() > 0) {
                    mList.addAll(data);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_gamelist;
    }
}
