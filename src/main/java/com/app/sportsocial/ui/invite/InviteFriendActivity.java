package com.app.sportsocial.ui.invite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.sportsocial.base.BaseActivity;
import com.app.sportsocial.common.DataManager;
import com.app.sportsocial.model.user.UserBean;
import com.goyoung.sportsocial.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The user's friends to invite, less the "ignores", with the "friends" invited before picked.
 * Confirm returns the picked friends as "friends" with the result code given as "invite".
 */
public class InviteFriendActivity extends BaseActivity {
    private ListView listView;
    private final ArrayList<UserBean> friends = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_add);
        initTitle();
        titleText.setText(R.string.event_invite);
        rightButton.setText(R.string.confirm);
        listView = (ListView) findViewById(R.id.listView);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<UserBean> picked = new ArrayList<>();
                for (int i = 0; i < friends.size(); i++) {
                    if (listView.isItemChecked(i)) {
                        picked.add(friends.get(i));
                    }
                }
                setResult(getIntent().getIntExtra("invite", RESULT_OK),
                        new Intent().putExtra("friends", picked));
                finish();
            }
        });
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
                listView.setAdapter(new ArrayAdapter<>(getContext(),
                        android.R.layout.simple_list_item_multiple_choice, names));
                for (int i = 0; i < friends.size(); i++) {
                    listView.setItemChecked(i, invited.contains(friends.get(i).getId()));
                }
            }
        });
    }

    /**
     * The ids of the users in the extra, none when it is missing.
     */
    private ArrayList<String> ids(String extra) {
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<UserBean> users = (ArrayList<UserBean>) getIntent().getSerializableExtra(extra);
        if (users != null) {
            for (UserBean user : users) {
                ids.add(user.getId());
            }
        }
        return ids;
    }
}
