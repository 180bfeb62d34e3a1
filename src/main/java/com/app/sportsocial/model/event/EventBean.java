/*
 * Read-only event as the server returns it, with its organiser, venue, people lists and the hobby
 * that is its type. It travels between pages as a Parcelable through ParcelableBean's serialized
 * form, so every field it holds must be serializable. Only sportVenueName can be changed after it
 * is built.
 */
package com.app.sportsocial.model.event;

import com.app.sportsocial.model.ParcelableBean;
import com.app.sportsocial.model.site.SiteBean;
import com.app.sportsocial.model.user.UserBean;
import com.app.sportsocial.model.user.UserHobbyBean;
import com.app.sportsocial.util.ImageUrl;

import java.util.List;

/**
 * An event as the server saved it.
 */
public class EventBean extends ParcelableBean {
    private String id;
    private UserHobbyBean tag;
    /**
     * EventAddController.saveEvent sends this from its startTime argument.
     */
    private String holdTime;
    /**
     * saveEvent sends this from its endTime argument.
     */
    private String regEndTime;
    private String activityTitle;
    private String activityDesc;
    /**
     * Sent from the content of form row 4, and topNum from row 5.
     */
    private int bottomNum;
    private int topNum;
    /**
     * The price per person.
     */
    private String avgMoney;
    /**
     * When true, sportVenue's id holds the comma-joined bucket ids instead of a site id.
     */
    private boolean orderSportVenue;
    private SiteBean sportVenue;
    private String sportVenueName;
    private ImageUrl logo;
    private List<UserBean> applicantList;
    private List<UserBean> registerList;
    private UserBean organiser;

    public String getId() {
        return id;
    }

    public UserHobbyBean getTag() {
        return tag;
    }

    public String getHoldTime() {
        return holdTime;
    }

    public String getRegEndTime() {
        return regEndTime;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public int getBottomNum() {
        return bottomNum;
    }

    public int getTopNum() {
        return topNum;
    }

    public String getAvgMoney() {
        return avgMoney;
    }

    public boolean isOrderSportVenue() {
        return orderSportVenue;
    }

    public SiteBean getSportVenue() {
        return sportVenue;
    }

    public String getSportVenueName() {
        return sportVenueName;
    }

    public void setSportVenueName(String sportVenueName) {
        this.sportVenueName = sportVenueName;
    }

    public ImageUrl getLogo() {
        return logo;
    }

    public List<UserBean> getApplicantList() {
        return applicantList;
    }

    public List<UserBean> getRegisterList() {
        return registerList;
    }

    public UserBean getOrganiser() {
        return organiser;
    }

    /**
     * Required by Parcelable; getParcelableExtra("event") in EventSuccessActivity rebuilds the
     * event through it.
     */
    public static final Creator<EventBean> CREATOR = new SerialCreator<>(EventBean.class);
}
