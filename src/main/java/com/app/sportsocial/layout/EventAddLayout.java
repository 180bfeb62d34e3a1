/*
 * Builds a vertical cell in code. init adds an avatar and a name label and sets a click handler,
 * and setData fills them from a user and keeps that user in the view's tag. The click handler
 * reads that tag, so setData must run before the first tap. A tap reports "add" to the listener
 * only for the add cell; tapping an invited user does nothing.
 */
package com.app.sportsocial.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sportsocial.listener.ExecutionListener;
import com.app.sportsocial.model.user.UserBean;
import com.app.sportsocial.util.ImageUrl;
import com.facebook.drawee.view.SimpleDraweeView;
import com.goyoung.sportsocial.R;

/**
 * One cell of the invite grid: an invited user's avatar and name, or the add cell, which is the
 * user without an id.
 */
public class EventAddLayout extends LinearLayout {
    private SimpleDraweeView avatarView;
    private TextView nameView;

    public EventAddLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the avatar, width pixels square, and the name below it.
     */
    public void init(final ExecutionListener listener, int width) {
        // Call init once only, because each call adds another avatar and label.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        avatarView = new SimpleDraweeView(getContext());
        addView(avatarView, new LayoutParams(width, width));
        nameView = new TextView(getContext());
        nameView.setGravity(Gravity.CENTER);
        addView(nameView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is cast to UserBean, so nothing else may be stored as this view's tag.
                if (((UserBean) getTag()).getId() == null) {
                    listener.onAction("add");
                }
            }
        });
    }

    public void setData(UserBean user, int position) {
        setTag(user);
        if (user.getId() == null) {
            ImageUrl.loadImage(null, avatarView, R.drawable.ic_add);
            nameView.setText(R.string.event_invite);
        } else {
            ImageUrl.loadImage(user.getAvatar(), avatarView, R.mipmap.head_default);
            nameView.setText(user.getRemarkName());
        }
    }
}
