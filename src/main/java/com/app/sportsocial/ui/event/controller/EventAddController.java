/*
 * Does the server work for the event form page. It owns the list of invited users plus the add
 * cell, loads the user's hobbies and sends the event to the server. Answers come back through the
 * two listeners, so setListeners must run before load or saveEvent. Every server result reaches
 * those listeners on the main thread through DataManager.request.
 */
package com.app.sportsocial.ui.event.controller;

import android.content.Context;
import android.util.Base64;

import com.app.sportsocial.common.DataManager;
import com.app.sportsocial.listener.ArrayResultListener;
import com.app.sportsocial.model.TvTitle;
import com.app.sportsocial.model.event.EventBean;
import com.app.sportsocial.model.user.UserBean;
import com.app.sportsocial.model.user.UserHobbyBean;
import com.app.sportsocial.ui.event.listener.EventAddListener;
import com.goyoung.sportsocial.R;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.entity.Photo;

/**
 * The event form's server work: the user's hobbies, the invited users and saving the event.
 */
public class EventAddController {
    private final DataManager helper;
    private ArrayResultListener<UserHobbyBean> resultListener;
    private EventAddListener listener;
    /**
     * The add cell of the invite grid; it is the user without an id and stays last.
     */
    private final UserBean addItem = new UserBean();
    /**
     * Starts with only the add cell, which the constructor adds. getUsers returns this same list,
     * so callers change it in place.
     */
    private final ArrayList<UserBean> users = new ArrayList<>();
    private final HobbyLoader hobbyLoader = new HobbyLoader();

    public EventAddController(Context context, DataManager helper) {
        this.helper = helper;
        users.add(addItem);
    }

    public void setListeners(ArrayResultListener<UserHobbyBean> resultListener,
            EventAddListener listener) {
        this.resultListener = resultListener;
        this.listener = listener;
    }

    public ArrayList<UserBean> getUsers() {
        return users;
    }

    public UserBean getAddItem() {
        return addItem;
    }

    public HobbyLoader getHobbyLoader() {
        return hobbyLoader;
    }

    /**
     * An inner class, so it reads the controller's helper and resultListener when load runs.
     */
    public class HobbyLoader {

        /**
         * The user's hobbies reach onHobbiesLoaded on the main thread.
         */
        public void load() {
            helper.request("hobbies", null, new TypeToken<ArrayList<UserHobbyBean>>() {
            }.getType(), new DataManager.Callback<ArrayList<UserHobbyBean>>() {
                @Override
                public void onResult(ArrayList<UserHobbyBean> result) {
                    resultListener.onHobbiesLoaded(result);
                }
            });
        }
    }

    /**
     * Creates the event, or modifies event when it is given, with the invited users and the first
     * photo as its cover; the saved event reaches onEventSaved on the main thread. id is the site
     * id, or the comma-joined bucket ids when isOrderSportVenue.
     */
    public void saveEvent(String id, String hobbyId, List<TvTitle> titles, String desc,
            String startTime, String endTime, boolean isOrderSportVenue, EventBean event,
            List<Photo> photos, String price) {
        Map<String, Object> body = new HashMap<>();
        // The id key is left out entirely for a new event.
        if (event != null) {
            body.put("id", event.getId());
        }
        body.put("venueId", id);
        body.put("orderSportVenue", isOrderSportVenue);
        body.put("tagId", hobbyId);
        // titles needs at least six rows: rows 3, 4 and 5 hold the title, bottomNum and topNum,
        // each sent as the row's text.
        body.put("activityTitle", titles.get(3).getContent());
        body.put("bottomNum", titles.get(4).getContent());
        body.put("topNum", titles.get(5).getContent());
        body.put("activityDesc", desc);
        body.put("holdTime", startTime);
        body.put("regEndTime", endTime);
        body.put("price", price);
        ArrayList<String> userIds = new ArrayList<>();
        for (UserBean user : users) {
            // Compared by identity, so only the add cell object itself is skipped; its id would be
            // null.
            if (user != addItem) {
                userIds.add(user.getId());
            }
        }
        body.put("users", userIds);
        // Only the first photo is sent; a null or empty list sends no cover key.
        if (photos != null && photos.size() > 0) {
            try {
                byte[] cover = Files.readAllBytes(new File(photos.get(0).getPath()).toPath());
                // NO_WRAP keeps line breaks out of the Base64 text that goes into the JSON string.
                body.put("cover", Base64.encodeToString(cover, Base64.NO_WRAP));
            } catch (IOException e) {
                helper.showToast(R.string.event_cover_error);
                // A cover that cannot be read stops the save before any request is made, so
                // onEventSaved is not called.
                return;
            }
        }
        // A non-null body makes this a JSON POST, and the answer is read as one EventBean.
        helper.request("events", body, EventBean.class, new DataManager.Callback<EventBean>() {
            @Override
            public void onResult(EventBean result) {
                listener.onEventSaved(result);
            }
        });
    }
}
