/*
 * Read-only user with an id, remark name and avatar url; a UserBean with a null id stands for the
 * add cell in the invite grid.
 */
package com.app.sportsocial.model.user;

import java.io.Serializable;

/**
 * A user as a friend, an invitee or an event's organiser.
 */
public class UserBean implements Serializable {
    private String id;
    private String remarkName;
    private String avatar;

    public String getId() {
        return id;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getAvatar() {
        return avatar;
    }
}
