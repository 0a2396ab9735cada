/*
 * A postal address of the user as the server returns it. province, city and district are
 * districtIds of the city.json tree; isDefault is 1 for the default address, which sorts first.
 * toEntity and the UserAddress(AddressEntity) constructor copy it to and from the local database row.
 */
package com.velvabex.zwsrv.app.model;

import com.velvabex.zww.data.db.entity.AddressEntity;

import java.io.Serializable;

public class UserAddress implements Serializable, Comparable<UserAddress> {
    private long addressId;
    private String consignee;
    private String mobile;
    private int province;
    private int city;
    private int district;
    private String address;
    private int isDefault;

    public UserAddress() {
    }

    public UserAddress(AddressEntity entity) {
        addressId = entity.getAddressId();
        consignee = entity.getConsignee();
        mobile = entity.getMobile();
        province = entity.getProvince();
        city = entity.getCity();
        district = entity.getDistrict();
        address = entity.getAddress();
        isDefault = entity.getIsDefault();
    }

    public AddressEntity toEntity() {
        AddressEntity entity = new AddressEntity();
        entity.setAddressId(addressId);
        entity.setConsignee(consignee);
        entity.setMobile(mobile);
        entity.setProvince(province);
        entity.setCity(city);
        entity.setDistrict(district);
        entity.setAddress(address);
        entity.setIsDefault(isDefault);
        return entity;
    }

    public long getAddressId() {
        return addressId;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public int getIsDefault() {
        return isDefault;
    }

    @Override
    public int compareTo(UserAddress other) {
        return other.isDefault - isDefault;
    }
}
