package com.app.sportsocial.adapter.parent;

/**
 * The views of one row, kept in the row's tag so a recycled row is not looked up again.
 */
public class ViewHolder {
}
