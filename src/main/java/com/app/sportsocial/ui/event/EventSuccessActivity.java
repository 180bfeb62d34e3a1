/*
 * Confirmation page shown after an event is saved. It reads the "event" extra and the "isModify"
 * flag to choose the title and message, and every way out returns 24.
 */
package com.app.sportsocial.ui.event;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.sportsocial.base.BaseActivity;
import com.app.sportsocial.model.event.EventBean;
import com.goyoung.sportsocial.R;

/**
 * Tells that the event was created or modified. Leaving it returns 24, which closes the form.
 */
public class EventSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_success);
        initTitle();

        // The "event" extra must be present, because its title goes into the message text.
        EventBean event = getIntent().getParcelableExtra("event");
        boolean isModify = getIntent().getBooleanExtra("isModify", false);
        titleText.setText(isModify ? R.string.event_edit_title : R.string.event_add_title);
        ((TextView) findViewById(R.id.message)).setText(getString(
                isModify ? R.string.event_modified : R.string.event_created,
                event.getActivityTitle()));
        rightButton.setText(R.string.confirm);
        // One listener serves both buttons, so they end exactly like the back key.
        View.OnClickListener leave = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
        backView.setOnClickListener(leave);
        rightButton.setOnClickListener(leave);
    }

    @Override
    public void onBackPressed() {
        // finishWithResult sends the code with no data Intent.
        finishWithResult(24);
    }
}
