/*
 * An address as the edit screen fills it in; sent as JSON in the "edit_info" parameter.
 * addressId 0 adds a new address, a positive id updates that address.
 */
package com.velvabex.zwsrv.app.model;

public class UserAddressEditInfo {
    private long addressId;
    private String consignee;
    private String mobile;
    private int province;
    private int city;
    private int district;
    private String address;
    private int isDefault;

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
