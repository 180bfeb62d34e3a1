/*
 * Shared multiple-choice list page. It sets the layout, the title bar and the list, makes back
 * close the page and routes the right button to onConfirm. Subclasses set their title text and the
 * list's adapter after calling super.onCreate.
 */
package com.app.sportsocial.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.goyoung.sportsocial.R;

/**
 * A list to pick several rows from, under the title bar; the right button confirms the picks.
 */
public abstract class PickActivity extends BaseActivity {
    protected ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_add);
        initTitle();
        rightButton.setText(R.string.confirm);
        listView = (ListView) findViewById(R.id.listView);
        // Multiple choice lets subclasses read picks with isItemChecked and set them with
        // setItemChecked.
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
                onConfirm();
            }
        });
    }

    protected abstract void onConfirm();
}
