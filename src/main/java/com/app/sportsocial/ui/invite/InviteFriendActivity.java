/*
 * Lets the user pick friends to invite from a multiple-choice list filled by the "friends"
 * request. The callback keeps only users whose ids are not in the "ignores" extra. It stores them
 * in friends in the same order as the list rows, so a row position is also an index into friends.
 * Rows whose id appears in the "friends" extra start checked. Confirm maps the checked positions
 * back through friends and returns those users as the result.
 */
package com.app.sportsocial.ui.invite;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.app.sportsocial.base.PickActivity;
import com.app.sportsocial.common.DataManager;
import com.app.sportsocial.model.user.UserBean;
import com.goyoung.sportsocial.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The user's friends to invite, less the "ignores", with the "friends" invited before picked.
 * Confirm returns the picked friends as "friends" with the result code given as "invite".
 */
public class InviteFriendActivity extends PickActivity {
    private final ArrayList<UserBean> friends = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText(R.string.event_invite);
        helper.request("friends", null, new TypeToken<ArrayList<UserBean>>() {
        }.getType(), new DataManager.Callback<ArrayList<UserBean>>() {
            @Override
            public void onResult(ArrayList<UserBean> result) {
                ArrayList<String> ignores = ids("ignores");
                ArrayList<String> invited = ids("friends");
                ArrayList<String> names = new ArrayList<>();
                for (UserBean user : result) {
                    if (!ignores.contains(user.getId())) {
                        friends.add(user);
                        names.add(user.getRemarkName());
                    }
                }
                // The adapter and friends are filled by the same loop, so position i names
                // friends.get(i). The checks can only be set once the adapter exists.
                listView.setAdapter(new ArrayAdapter<>(getContext(),
                        android.R.layout.simple_list_item_multiple_choice, names));
                for (int i = 0; i < friends.size(); i++) {
                    listView.setItemChecked(i, invited.contains(friends.get(i).getId()));
                }
            }
        });
    }

    @Override
    protected void onConfirm() {
        ArrayList<UserBean> picked = new ArrayList<>();
        for (int i = 0; i < friends.size(); i++) {
            if (listView.isItemChecked(i)) {
                picked.add(friends.get(i));
            }
        }
        // The caller's "invite" extra becomes the result code, or RESULT_OK when it is absent.
        setResult(getIntent().getIntExtra("invite", RESULT_OK),
                new Intent().putExtra("friends", picked));
        finish();
    }

    /**
     * The ids of the users in the extra, none when it is missing.
     */
    private ArrayList<String> ids(String extra) {
        ArrayList<String> ids = new ArrayList<>();
        // Unchecked cast: the extra must be a serializable list of users.
        ArrayList<UserBean> users = (ArrayList<UserBean>) getIntent().getSerializableExtra(extra);
        if (users != null) {
            for (UserBean user : users) {
                ids.add(user.getId());
            }
        }
        return ids;
    }
}
