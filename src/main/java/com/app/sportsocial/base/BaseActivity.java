/*
 * Shared page base. onCreate gives every page a DataManager, and initTitle looks up the title bar
 * views in the content layout. openActivity starts other pages, and their results pass from
 * onActivityResult into the overridable handleActivityResult. Subclasses call super.onCreate
 * before using helper, and setContentView before initTitle.
 */
package com.app.sportsocial.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.sportsocial.common.DataManager;
import com.goyoung.sportsocial.R;

/**
 * A page with the title bar (title, right button, back) that its layout includes.
 */
public class BaseActivity extends Activity {
    protected DataManager helper;
    protected TextView titleText;
    protected TextView rightButton;
    protected View backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new DataManager(this);
    }

    /**
     * Runs after setContentView.
     */
    protected void initTitle() {
        // findViewById returns null for an id the layout lacks, so a page without the title bar
        // gets null fields.
        titleText = (TextView) findViewById(R.id.titleText);
        rightButton = (TextView) findViewById(R.id.rightButton);
        backView = findViewById(R.id.backView);
    }

    protected Context getContext() {
        return this;
    }

    /**
     * With forResult, the page's result comes back through handleActivityResult.
     */
    protected void openActivity(Class<?> page, Bundle bundle, boolean forResult) {
        Intent intent = new Intent(this, page);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (forResult) {
            // Every request uses code 0, so handleActivityResult tells results apart by
            // resultCode, such as 24 from EventSuccessActivity.
            startActivityForResult(intent, 0);
        } else {
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void finishWithResult(int resultCode) {
        // Sets only the code, with no Intent, so the caller receives null data.
        setResult(resultCode);
        finish();
    }

    protected void finishPage() {
        finish();
    }
}
