/*
 * Read-only hobby with an id and tag name. It is parcelable, so it can pass as the "tag" extra,
 * and its id goes into server requests.
 */
package com.app.sportsocial.model.user;

import com.app.sportsocial.model.ParcelableBean;

/**
 * A sport the user plays, which is an event's type.
 */
public class UserHobbyBean extends ParcelableBean {
    private String id;
    private String tagName;

    public String getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    public static final Creator<UserHobbyBean> CREATOR = new SerialCreator<>(UserHobbyBean.class);
}
