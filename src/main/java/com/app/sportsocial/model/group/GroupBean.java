/*
 * Read-only chat group with its name and member avatar urls, the kind of list NineLayout.setView
 * takes.
 */
package com.app.sportsocial.model.group;

import java.util.List;

/**
 * A chat group with its name and its members' avatar urls.
 */
public class GroupBean {
    private String groupName;
    private List<String> memberAvatars;

    public String getGroupName() {
        return groupName;
    }

    public List<String> getMemberAvatars() {
        return memberAvatars;
    }
}
