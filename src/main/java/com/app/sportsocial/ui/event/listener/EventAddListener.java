/*
 * Callbacks from the event form's rows and controller to its page: row and time taps with the
 * tapped text view, count edits, finished input and a saved event.
 */
package com.app.sportsocial.ui.event.listener;

import android.widget.TextView;

import com.app.sportsocial.model.event.EventBean;

/**
 * What the event form's rows and its controller report to the page.
 */
public interface EventAddListener {
    void onItemClick(int position, TextView view);

    void onTimeClick(int position, TextView view);

    void onNumChanged(CharSequence s);

    void onInputFinished(int position, String text);

    void onEventSaved(EventBean eventInfo);
}
