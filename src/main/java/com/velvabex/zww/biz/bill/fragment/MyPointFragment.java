/*
 * Loads account-log rows into a ListView. The position given to getInstance decides the request: 0
 * loads the point list and any other value loads the spend list. The position travels through the
 * arguments bundle to mPos in onCreate, and from there to PointAdapter and to the request choice
 * in initData. Rows that arrive are appended to mList, and then the adapter is refreshed.
 */
package com.velvabex.zww.biz.bill.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velvabex.zwsrv.app.model.AccountLogInfo;
import com.velvabex.zww.biz.BaseFragment;
import com.velvabex.zww.biz.bill.adapter.PointAdapter;
import com.velvabex.zww.data.DefaultCallback;
import com.velvabex.zww.data.impl.ServiceManager;
import com.zego.wawaji.R;

import java.util.ArrayList;
import java.util.List;

public class MyPointFragment extends BaseFragment {

    /**
     * Rows handed to PointAdapter; the request callbacks in initData only ever append to this
     * list.
     */
    private List<AccountLogInfo> mList = new ArrayList<AccountLogInfo>();

    private ListView mListView;

    private PointAdapter mAdapter;

    /**
     * Stays 0 when no arguments were set, and 0 selects getPointList while any other value selects
     * spendPointList.
     */
    private int mPos;

    /**
     * Stores pos in the arguments under "pos" so onCreate can read it back instead of taking it
     * through a constructor.
     */
    public static MyPointFragment getInstance(int pos){

        MyPointFragment fragment = new MyPointFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ( getArguments() != null ){
            mPos = getArguments().getInt("pos");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mypoint, null);
        mListView = view.findViewById(R.id.listview);
        // The adapter must exist before initData runs, because both callbacks call
        // mAdapter.notifyDataSetChanged.
        mAdapter = new PointAdapter(getActivity(), mList, mPos);
        mListView.setAdapter(mAdapter);
        // Runs on every view creation; the response arrives asynchronously and is appended to
        // mList.
        initData();
        return view;
    }

    private void initData(){
        // For example, getInstance(0) requests getPointList and getInstance(1) requests
        // spendPointList.
        if ( mPos == 0 ){
            ServiceManager.getInstance().getPointList(new DefaultCallback<List<AccountLogInfo>>(getActivity()) {
                @Override
                protected void onDataSuccess(List<AccountLogInfo> data) {
                    // A null response leaves the list and the adapter unchanged.
                    if  ( data != null )  {
                        mList.addAll(data);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            ServiceManager.getInstance().spendPointList(new DefaultCallback<List<AccountLogInfo>>(getActivity()) {
                @Override
                protected void onDataSuccess(List<AccountLogInfo> data) {
                    if  ( data != null )   {
                        mList.addAll(data);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

    }
}
