/*
 * Grid of avatar cells for a group picture. init makes nine fixed-size cells once; setView then
 * loads avatars into them in order and hides the rest.
 */
package com.app.sportsocial.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import com.app.sportsocial.util.ImageUrl;
import com.facebook.drawee.view.SimpleDraweeView;
import com.goyoung.sportsocial.R;

import java.util.List;

/**
 * Up to nine avatars in three rows of three, as a group's picture.
 */
public class NineLayout extends GridLayout {

    public NineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the nine avatar cells, a third of the layout's height each.
     */
    public void init() {
        setColumnCount(3);
        // Needs layout params with a pixel height; match_parent or wrap_content are negative and
        // give a size of 0, while a height of 300 gives 100-pixel cells.
        int size = getLayoutParams().height / 3;
        for (int i = 0; i < 9; i++) {
            LayoutParams params = new LayoutParams();
            params.width = size;
            params.height = size;
            addView(new SimpleDraweeView(getContext()), params);
        }
    }

    /**
     * Shows the first nine avatars; the cells past the list's end are hidden.
     */
    public void setView(List<String> avatars) {
        // Expects the nine cells from init. With four avatars, cells 0 to 3 load and show and
        // cells 4 to 8 are gone; a null list hides all nine.
        for (int i = 0; i < 9; i++) {
            SimpleDraweeView view = (SimpleDraweeView) getChildAt(i);
            if (avatars != null && i < avatars.size()) {
                ImageUrl.loadImage(avatars.get(i), view, R.mipmap.head_default);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }
}
