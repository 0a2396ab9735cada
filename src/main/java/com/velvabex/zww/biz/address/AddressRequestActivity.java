/*
 * Delivery request: lists the won dolls that can be shipped, lets the user tick some or all of
 * them, shows the count and the shipping cost, and the delivery address (the stored default at
 * first, or one chosen in AddressSelectActivity). Save asks GameManager to ship the ticked dolls
 * to that address and closes on success.
 */
package com.velvabex.zww.biz.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.velvabex.zwsrv.app.model.GameDeliverableVo;
import com.velvabex.zwsrv.app.model.GameInfo;
import com.velvabex.zwsrv.app.model.UserAddress;
import com.velvabex.zww.biz.BaseActivity;
import com.velvabex.zww.biz.address.adapter.AddressRequestAdapter;
import com.velvabex.zww.data.DefaultCallback;
import com.velvabex.zww.data.db.DatabaseManager;
import com.velvabex.zww.data.impl.AddressManager;
import com.velvabex.zww.data.impl.GameManager;
import com.velvabex.zww.util.ToastUtil;
import com.zego.wawaji.R;

import java.util.ArrayList;
import java.util.List;

public class AddressRequestActivity extends BaseActivity {
    /**
     * Request code for AddressSelectActivity; the chosen address is read only when this code comes
     * back with RESULT_OK.
     */
    private static final int REQUEST_ADDRESS = 1;

    TextView mDetailText;
    TextView mNameText;
    TextView mPhoneText;
    ListView mListView;
    CheckBox mCheckAllView;
    TextView mCountView;
    TextView mCostView;
    View mBottomView;

    private final List<GameInfo> mList = new ArrayList<>();
    /**
     * Holds the same GameInfo objects as mList, never copies. It is handed to the adapter with
     * mList, and save sends its game ids.
     */
    private final List<GameInfo> mSelected = new ArrayList<>();
    private AddressRequestAdapter mAdapter;
    /**
     * Shipping terms from the server. This is null until getDeliverable answers, and
     * updateSelection treats null as free shipping.
     */
    private GameDeliverableVo mDeliverable;
    private UserAddress mAddress;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AddressRequestActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        // Addresses cached in the local database, read before any server call. The loop takes the
        // first one, then lets any address with isDefault 1 replace it, so the last default wins:
        // [A(0), B(1), C(0)] picks B. An empty list leaves mAddress null and the address views
        // unfilled.
        List<UserAddress> stored = DatabaseManager.getInstance().getAddressManager().query();
        if (stored != null) {
            for (UserAddress address : stored) {
                if (mAddress == null || address.getIsDefault() == 1) {
                    mAddress = address;
                }
            }
            showAddress();
        }
        mAdapter = new AddressRequestAdapter(this, mList, mSelected);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GameInfo game = mList.get(position);
                // remove returns false when the game was not ticked, so one tap toggles it.
                // GameInfo does not override equals, so object identity decides the match.
                if (!mSelected.remove(game)) {
                    mSelected.add(game);
                }
                updateSelection();
            }
        });
        mCheckAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already flipped when this runs: checked ticks every row, unchecked
                // clears all of them.
                mSelected.clear();
                if (mCheckAllView.isChecked()) {
                    mSelected.addAll(mList);
                }
                updateSelection();
            }
        });
        showHUD(null);
        GameManager.getInstance().getDeliverable(new DefaultCallback<GameDeliverableVo>(this) {
            @Override
            protected void onDataSuccess(GameDeliverableVo data) {
                dismissHUD();
                mDeliverable = data;
                // Rows are appended, and this runs once from onCreate. mBottomView is hidden when
                // nothing can be shipped.
                if (data != null && data.getList() != null) {
                    mList.addAll(data.getList());
                }
                mBottomView.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
                updateSelection();
            }

            @Override
            public void onException(int code, String reason) {
                super.onException(code, reason);
                dismissHUD();
            }
        });
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_address_request;
    }

    private void updateSelection() {
        int n = mSelected.size();
        // Keeps the check-all box in step with taps on single rows; an empty list leaves it
        // unchecked.
        mCheckAllView.setChecked(n > 0 && n == mList.size());
        mCountView.setText("已选" + n + "个");
        // Shipping is free when the terms are not loaded, when shipping_is_free is 1, or when a
        // positive free threshold is reached. With a threshold of 3, two ticked dolls show the
        // coin fee and three show free; a threshold of 0 never frees shipping this way. The
        // short-circuit means getShipping_pay_coins is read only when mDeliverable is non-null.
        boolean free = mDeliverable == null || mDeliverable.getShipping_is_free() == 1
                || (mDeliverable.getShipping_free_dolls_num() > 0 && n >= mDeliverable.getShipping_free_dolls_num());
        mCostView.setText(free ? "免运费" : "运费" + mDeliverable.getShipping_pay_coins() + "币");
        mAdapter.notifyDataSetChanged();
    }

    private void showAddress() {
        if (mAddress != null) {
            mNameText.setText(mAddress.getConsignee());
            mPhoneText.setText(mAddress.getMobile());
            // Region names from AddressManager's lookup by the three ids, followed by the street
            // address.
            mDetailText.setText(AddressManager.getInstance().getAddress(mAddress.getProvince(), mAddress.getCity(),
                    mAddress.getDistrict()) + " " + mAddress.getAddress());
        }
    }

    void selectAddress() {
        AddressSelectActivity.startActivity(this, REQUEST_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK) {
            // Replaces the address picked in onCreate with the one returned under the "address"
            // extra.
            mAddress = (UserAddress) data.getSerializableExtra("address");
            showAddress();
        }
    }

    void save() {
        // Both checks run before the HUD shows, so a missing selection or address only shows a
        // toast.
        if (mSelected.isEmpty()) {
            ToastUtil.show(this, "请选择要发货的娃娃");
            return;
        }
        if (mAddress == null) {
            ToastUtil.show(this, "请选择收货地址");
            return;
        }
        // Ids are sent in tick order, since mSelected keeps the order of taps or of mList after
        // check-all.
        List<Integer> ids = new ArrayList<>();
        for (GameInfo game : mSelected) {
            ids.add(game.getGameId());
        }
        showHUD(null);
        // On success the screen closes; on failure the HUD goes away and the ticks stay, so the
        // user can retry.
        GameManager.getInstance().requestDelivery(ids, mAddress.getAddressId(), new DefaultCallback<Void>(this) {
            @Override
            protected void onDataSuccess(Void data) {
                dismissHUD();
                ToastUtil.show(AddressRequestActivity.this, "申请发货成功");
                finish();
            }

            @Override
            public void onException(int code, String reason) {
                super.onException(code, reason);
                dismissHUD();
            }
        });
    }
}
