/*
 * One named platform setting; the value is text and may itself be JSON.
 */
package com.velvabex.zwsrv.app.model;

public class PlatConfig {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
