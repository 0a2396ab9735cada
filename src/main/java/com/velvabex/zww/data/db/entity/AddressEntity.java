/*
 * Local database row of one user address; the server's addressId is the primary key, so a
 * replace of the same address overwrites its row.
 */
package com.velvabex.zww.data.db.entity;

public class AddressEntity {
    /**
     * Boxed Long so null can mean "no key yet": AddressEntityDao then leaves the key column
     * unbound on insert and writes the row id SQLite assigns back into this field.
     */
    private Long addressId;
    private String consignee;
    private String mobile;
    /**
     * Province, city and district go into NOT NULL integer columns, so a field never set is stored
     * and read back as 0, not as null.
     */
    private int province;
    private int city;
    private int district;
    private String address;
    /**
     * Kept as an int column rather than a boolean; nothing in the entity or DAO limits its values.
     */
    private int isDefault;

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
