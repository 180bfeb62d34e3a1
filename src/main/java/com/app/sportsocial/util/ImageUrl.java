/*
 * Holds the url_280_280 of an image and shows any url string in a drawee view.
 */
package com.app.sportsocial.util;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;

/**
 * The urls of an image on the server, and the loading of an image url into a drawee.
 */
public class ImageUrl implements Serializable {
    private String url_280_280;

    public String getUrl_280_280() {
        return url_280_280;
    }

    /**
     * Shows url in view, with defaultRes until it is loaded and in its place when url is null.
     */
    public static void loadImage(String url, SimpleDraweeView view, int defaultRes) {
        // The placeholder is set before the uri, so it is in place while the image loads and
        // whenever the uri is cleared to null.
        view.getHierarchy().setPlaceholderImage(defaultRes);
        view.setImageURI(url == null ? null : Uri.parse(url));
    }
}
