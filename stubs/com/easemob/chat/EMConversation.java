package com.easemob.chat;

/**
 * Stand-in for the chat SDK's conversation: who it is with, its kind and its message counts.
 */
public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat
    }

    /**
     * Nothing sets these fields, so the getters always give null or 0, unlike the SDK's.
     */
    private String userName;
    private EMConversationType type;
    private int unreadMsgCount;
    private int msgCount;

    public String getUserName() {
        return userName;
    }

    public EMConversationType getType() {
        return type;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public int getMsgCount() {
        return msgCount;
    }
}
