/*
 * Resizes a view by editing its current layout params in place and setting them back, so the
 * change is applied.
 */
package com.app.sportsocial.util;

import android.view.View;
import android.view.ViewGroup;

public class ImageUtil {

    /**
     * Sets the view's width, and its height too unless height is 0.
     */
    public static void setLayoutSize(View view, int width, int height) {
        // The view must already have layout params.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        if (height != 0) {
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
