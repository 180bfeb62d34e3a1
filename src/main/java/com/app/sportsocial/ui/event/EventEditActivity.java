/*
 * Reuses the creation form to edit an event passed as the "event" extra. initData runs after the
 * parent has built the rows, then fills them and the location fields from that event. initViews
 * runs after the parent has built the views, then changes the title and button texts and shows the
 * stored description and cover.
 */
package com.app.sportsocial.ui.event;

import android.text.TextUtils;

import com.app.sportsocial.model.event.EventBean;
import com.goyoung.sportsocial.R;

/**
 * 编辑活动
 */
public class EventEditActivity extends EventAddActivity {

    @Override
    protected void initData() {
        super.initData();

        // Modify mode makes the time, type and location rows and the end-time control ignore
        // clicks.
        isModify = true;
        // get event object
        event = (EventBean) getIntent().getExtras().get("event");
        // event type
        hobby = event.getTag();
        // start time
        startTime = event.getHoldTime();
        // end time
        endTime = event.getRegEndTime();

        titles.get(0).setContent(startTime);
        // Row 0 shows the second space-separated token of endTime as its end label.
        titles.get(0).setTime(endTime.split(" ")[1]);
        titles.get(1).setContent(hobby.getTagName());
        titles.get(2).setContent(event.getSportVenueName());
        titles.get(3).setContent(event.getActivityTitle());
        titles.get(4).setContent(String.valueOf(event.getBottomNum()));
        titles.get(5).setContent(String.valueOf(event.getTopNum()));
        float avg = 0;
        if (!TextUtils.isEmpty(event.getAvgMoney())) {
            avg = Float.parseFloat(event.getAvgMoney());
        }
        // A top count of 4 and an average of 25 give a total of 100; filling row 6 keeps
        // refreshPrice from overwriting the price.
        totalPrice = event.getTopNum() * avg;
        titles.get(6).setContent(helper.formatNumber(avg, "0"));

        // location id
        isOrderSportVenue = event.isOrderSportVenue();
        if (event.isOrderSportVenue()) {
            bucketIds = event.getSportVenue().getId();
        } else {
            siteId = event.getSportVenue().getId();
        }

    }

    @Override
    protected void initViews() {
        super.initViews();

        titleText.setText(R.string.event_edit_title);
        rightButton.setText(R.string.modify);

        if (event.getActivityDesc() != null) {
            descEdit.setText(event.getActivityDesc());
            descEdit.setSelection(event.getActivityDesc().length());
        }

        if (event.getLogo() != null && !TextUtils.isEmpty(event.getLogo().getUrl_280_280())) {
            showRemoteImage(coverImage, event.getLogo().getUrl_280_280());
        }

    }

}
