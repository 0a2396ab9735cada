/*
 * Shows the notice list. onCreate binds an adapter over mList, then asks ServiceManager for
 * notices; on success it appends them to that same list and notifies the adapter so the ListView
 * redraws. A failure shows a toast and leaves the list empty.
 */
package com.velvabex.zww.biz.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import butterknife.BindView;

import com.velvabex.zwsrv.app.model.NoticeInfo;
import com.velvabex.zww.biz.BaseActivity;
import com.velvabex.zww.biz.message.adapter.MessageAdapter;
import com.velvabex.zww.data.DefaultCallback;
import com.velvabex.zww.data.impl.ServiceManager;
import com.velvabex.zww.util.ToastUtil;
import com.zego.wawaji.R;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    public static final void startActivity(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.listview)
    ListView mListView;

    private MessageAdapter mAdapter;

    /**
     * Starts empty and is the list given to MessageAdapter; the notice callback only appends to
     * it.
     */
    private List<NoticeInfo> mList =new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        mAdapter = new MessageAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        ServiceManager.getInstance().getNoticeList(new DefaultCallback<List<NoticeInfo>>(this){
            @Override
            protected void onDataSuccess(List<NoticeInfo> data) {
                // A null result is skipped and leaves the list as it was; an empty one appends
                // nothing but still triggers a refresh.
                if(data!=null){
                    mList.addAll(data);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onException(int code, String reason) {
                // The base handling runs first, then the HUD is dismissed and a load-failure toast
                // is shown.
                super.onException(code, reason);
                dismissHUD();
                ToastUtil.show(MessageActivity.this,"数据加载失败");
            }
        });
    }


    @Override
    public int provideLayout() {
        return R.layout.activity_message;
    }
}
