/*
 * Public-field holder for a redirect target's title, image with size, URIs and source key, with no
 * accessors.
 */
package com.velvabex.zwsrv.app.model;

public class RedirectInfo {
    public String title;
    public String subTitle;
    public String imageUrl;
    public int width;
    public int height;
    public String redirectURI;
    public String html5;
    public String sourceKey;
}
