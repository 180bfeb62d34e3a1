/*
 * Binds the activity's required list view from the layout into its listView field, and reset sets
 * that field back to null.
 */
package com.app.sportsocial.ui.event;

import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.goyoung.sportsocial.R;

public class EventAddActivity$$ViewInjector {
  public static void inject(Finder finder, final com.app.sportsocial.ui.event.EventAddActivity target, Object source) {
    target.listView = (ListView) finder.findRequiredView(source, R.id.listView, "field 'listView'");
  }

  public static void reset(com.app.sportsocial.ui.event.EventAddActivity target) {
    target.listView = null;
  }
}
