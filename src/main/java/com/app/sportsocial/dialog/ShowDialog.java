/*
 * Static helper that builds and shows a plain list dialog over the given options and reports which
 * one was tapped.
 */
package com.app.sportsocial.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.app.sportsocial.adapter.dialog.MoreListAdapter;

import java.util.ArrayList;

public class ShowDialog {

    public interface OptionItemSelectListener {
        void onItemSelected(int position, String content);
    }

    /**
     * Shows the options as a list; a tap closes the dialog and reports the option.
     */
    public static void showListDialog(Context context, final ArrayList<String> list,
            final OptionItemSelectListener listener) {
        new AlertDialog.Builder(context)
                .setAdapter(new MoreListAdapter(context, list), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index in list, so the listener gets both the
                        // index and its text. listener must not be null, since every tap calls it.
                        listener.onItemSelected(which, list.get(which));
                    }
                })
                .show();
    }
}
