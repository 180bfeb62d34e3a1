/*
 * Holds the keys of values the app keeps in its settings.
 */
package com.app.sportsocial.common;

public interface Const {
    /**
     * The setting that holds the server's address; R.string.server is its default.
     */
    String SERVER = "server";
}
