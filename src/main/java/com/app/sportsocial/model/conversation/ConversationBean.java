/*
 * Read-only data for one chat conversation's list row: the EMConversation itself, the group or
 * user it is with, and the last message's text and time.
 */
package com.app.sportsocial.model.conversation;

import com.app.sportsocial.model.group.GroupBean;
import com.app.sportsocial.model.user.UserBean;
import com.easemob.chat.EMConversation;

/**
 * A chat conversation with what its row shows: the group or the user, and the last message.
 */
public class ConversationBean {
    private EMConversation conversation;
    private GroupBean groupBean;
    private UserBean userBean;
    private String newMessage;
    /**
     * Kept as text, ready to show; nothing here parses it.
     */
    private String dateTime;
    /**
     * Whether the last message shows the state mark.
     */
    private boolean msgState;

    public EMConversation getConversation() {
        return conversation;
    }

    public GroupBean getGroupBean() {
        return groupBean;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public String getNewMessage() {
        return newMessage;
    }

    public String getDateTime() {
        return dateTime;
    }

    public boolean isMsgState() {
        return msgState;
    }
}
