package com.norderia.parents.pages.entity;

/**
 * Latest message of one alarm category and its unread count; type names the category.
 */
public class MessageBean {

    private String type;//noticeAlarm ...
    private int unreadNum;//未读数
    private String content;
    private String title;
    private String createTime;

    /**
     * Compare with the category names as plain strings.
     */
    public String getType() {
        return type;
    }

    /**
     * A primitive, so a missing count reads as 0.
     */
    public int getUnreadNum() {
        return unreadNum;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

}
