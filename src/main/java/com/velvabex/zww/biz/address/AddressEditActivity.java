/*
 * Form to add a delivery address, or to edit one when started with a UserAddress: consignee,
 * mobile, region (picked in PickAreaActivity as province, city and, if any, district), street
 * address and a default switch. Save sends it through AddressManager and closes on success; a
 * refused save shows the server's message and keeps the form.
 */
package com.velvabex.zww.biz.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velvabex.zwsrv.app.model.AreaModel;
import com.velvabex.zwsrv.app.model.UserAddress;
import com.velvabex.zwsrv.app.model.UserAddressEditInfo;
import com.velvabex.zww.biz.BaseActivity;
import com.velvabex.zww.data.DefaultCallback;
import com.velvabex.zww.data.impl.AddressManager;
import com.velvabex.zww.util.ToastUtil;
import com.zego.wawaji.R;

import java.util.Stack;

public class AddressEditActivity extends BaseActivity {
    /**
     * Request code for PickAreaActivity; onActivityResult reads the picked region only when this
     * code comes back with RESULT_OK.
     */
    private static final int REQUEST_AREA = 1;
    private EditText mName;
    private EditText mMobile;
    private TextView mArea;
    private EditText mAddress;
    private CheckBox mDefault;
    /**
     * Id sent with the save. It stays 0 (a new address) unless onCreate fills it from a passed
     * address, so one save path both adds and updates.
     */
    private long mAddressId;
    /** Region ids: province, city, district; 0 for a level not chosen. */
    private int[] mRegion = new int[3];

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AddressEditActivity.class));
    }

    /**
     * The address travels as a Serializable extra under "address", the key onCreate reads back;
     * without it the form opens empty.
     */
    public static void startActivity(Context context, UserAddress address) {
        context.startActivity(new Intent(context, AddressEditActivity.class).putExtra("address", address));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        mName = findViewById(R.id.edit_name);
        mMobile = findViewById(R.id.edit_mobile);
        mArea = findViewById(R.id.edit_area);
        mAddress = findViewById(R.id.edit_address);
        mDefault = findViewById(R.id.edit_default);
        // This is null when the form is started through the one-argument startActivity. Then every
        // field stays empty and mRegion stays all zeros, so save refuses until a region is picked.
        UserAddress address = (UserAddress) getIntent().getSerializableExtra("address");
        if (address != null) {
            ((TextView) findViewById(R.id.title)).setText("编辑地址");
            mAddressId = address.getAddressId();
            mName.setText(address.getConsignee());
            mMobile.setText(address.getMobile());
            // Replaces the whole array so all three ids come from the stored address. The area
            // label is rebuilt from these ids through AddressManager, not from stored text.
            mRegion = new int[]{address.getProvince(), address.getCity(), address.getDistrict()};
            mArea.setText(AddressManager.getInstance().getAddress(mRegion[0], mRegion[1], mRegion[2]));
            mAddress.setText(address.getAddress());
            mDefault.setChecked(address.getIsDefault() == 1);
        }
        mArea.setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_address_edit;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.edit_area) {
            PickAreaActivity.startActivity(this, REQUEST_AREA);
        } else if (v.getId() == R.id.save) {
            save();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AREA && resultCode == RESULT_OK) {
            // The picked path comes as a Stack, bottom first: index 0 province, 1 city, 2
            // district. Only the first three entries are read, and a fresh array leaves unpicked
            // levels at 0. For example, a province and a city give {provinceId, cityId, 0} and the
            // label "province city", after trim drops the trailing space.
            Stack<AreaModel> areas = (Stack<AreaModel>) data.getSerializableExtra("data");
            mRegion = new int[3];
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < areas.size() && i < 3; i++) {
                mRegion[i] = areas.get(i).getDistrictId();
                text.append(areas.get(i).getfName()).append(' ');
            }
            mArea.setText(text.toString().trim());
        }
    }

    private void save() {
        // Only the province is checked. A province-only region is accepted, with city and district
        // sent as 0. Consignee, mobile and street address are sent as typed, even when empty.
        if (mRegion[0] == 0) {
            ToastUtil.show(this, "请选择所在地区");
            return;
        }
        UserAddressEditInfo info = new UserAddressEditInfo();
        info.setAddressId(mAddressId);
        info.setConsignee(mName.getText().toString().trim());
        info.setMobile(mMobile.getText().toString().trim());
        info.setProvince(mRegion[0]);
        info.setCity(mRegion[1]);
        info.setDistrict(mRegion[2]);
        info.setAddress(mAddress.getText().toString().trim());
        info.setIsDefault(mDefault.isChecked() ? 1 : 0);
        // The HUD is dismissed on both outcomes. Success closes the form; a failure keeps it open
        // with the input intact.
        showHUD(null);
        // addAddress serves both adding and updating; the addressId inside info decides which.
        AddressManager.getInstance().addAddress(info, new DefaultCallback<UserAddress>(this) {
            @Override
            protected void onDataSuccess(UserAddress data) {
                dismissHUD();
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
