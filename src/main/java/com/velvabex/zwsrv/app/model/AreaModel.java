/*
 * One node of the province/city/district tree read from the city.json asset; list holds the
 * children and is empty at the district level.
 */
package com.velvabex.zwsrv.app.model;

import java.io.Serializable;
import java.util.List;

public class AreaModel implements Serializable {
    private int districtId;
    private String fName;
    private List<AreaModel> list;

    public int getDistrictId() {
        return districtId;
    }

    public String getfName() {
        return fName;
    }

    public List<AreaModel> getList() {
        return list;
    }
}
