/*
 * Plain data holder with public fields for one config entry, including a list of `RedirectInfo`
 * items in `data`.
 */
package com.velvabex.zwsrv.app.model;

import java.util.List;

public class ConfigInfo {

    public int valid;

    public String module;

    public String type;

    public List<RedirectInfo> data;

    public int sort;

    public int version;

    public int configId;

    public int width;

    public int height;

}
