/*
 * Callback type for a list result, used for the user's hobbies.
 */
package com.app.sportsocial.listener;

import java.util.ArrayList;

/**
 * Receives a list that was loaded from the server.
 */
public interface ArrayResultListener<T> {
    void onHobbiesLoaded(ArrayList<T> data);
}
