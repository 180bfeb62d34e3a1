/*
 * Plain mutable holder for one form row; it does no checks and leaves every field at its default
 * until set.
 */
package com.app.sportsocial.model;

import java.util.Date;

/**
 * One row of the event form: its title, what kind of field it is and what it holds.
 */
public class TvTitle {
    private String title;
    private int hint;
    /**
     * What a tap on the row does (0 time, 1 type, 2 venue); input rows use it to pick their field.
     */
    private int order;
    /**
     * 1 is a text input, anything else a selection.
     */
    private int type;
    private boolean isHeightLine;
    /**
     * The row's current value as text. EventAddController reads rows 3, 4 and 5 as activityTitle,
     * bottomNum and topNum, so their order in the list matters.
     */
    private String content;
    /**
     * The end time's short text ("HH:mm") beside the time row.
     */
    private String time;
    /**
     * The chosen start time, which the end time picker starts from.
     */
    private Date tag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHint(int hint) {
        this.hint = hint;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isHeightLine() {
        return isHeightLine;
    }

    public void setIsHeightLine(boolean isHeightLine) {
        this.isHeightLine = isHeightLine;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Date getTag() {
        return tag;
    }

    /**
     * Keeps the Date by reference, so later changes to that Date object show here too.
     */
    public void setTag(Date tag) {
        this.tag = tag;
    }
}
