/*
 * One description image of a room with its pixel size.
 */
package com.velvabex.zwsrv.app.model;

import java.io.Serializable;

public class RoomDescItem implements Serializable {
    private String imageUrl;
    private int width;
    private int height;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
