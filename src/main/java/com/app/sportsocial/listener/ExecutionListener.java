/*
 * Callback a view uses to pass an action string to its page.
 */
package com.app.sportsocial.listener;

/**
 * Receives an action that a view asks the page to carry out, such as "add".
 */
public interface ExecutionListener {
    void onAction(String page);
}
