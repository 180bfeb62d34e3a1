/*
 * Drives the event edit screen against the loopback server: an event with a cover is saved
 * straight into the server, then opened for editing. The test checks the shown fields and that the
 * time, sport and venue rows ignore taps. It then retitles the event and submits it, expecting the
 * server to still hold one event under the same id and the success page to report a modification.
 */
package com.app.sportsocial.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.util.Base64;
import android.widget.TextView;

import com.app.sportsocial.model.event.EventBean;
import com.goyoung.sportsocial.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class EventEditActivityTest extends AppCase {

    @Test
    public void showsTheSavedEventLockedAndModifiesIt() throws Exception {
        ByteArrayOutputStream cover = new ByteArrayOutputStream();
        // A real 8x8 PNG, so the cover field decodes into image bytes that the server keeps and
        // serves back under covers/.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, cover);
        JsonObject body = JsonParser.parseString("{venueId:'s1',orderSportVenue:false,tagId:'1',"
                + "activityTitle:'周末篮球',bottomNum:'4',topNum:'8',activityDesc:'带水',"
                + "holdTime:'2026-12-20 10:00',regEndTime:'2026-12-20 12:00',users:[]}").getAsJsonObject();
        body.addProperty("cover", Base64.encodeToString(cover.toByteArray(), Base64.NO_WRAP));
        // No price is sent, so saveEvent derives the avgMoney the form later shows: 200 (venue
        // s1's minPrice) times 1 (orderSportVenue is false) over topNum 8 gives 25.
        EventBean event = new Gson().fromJson(server.saveEvent(body), EventBean.class);

        EventEditActivity form = open(EventEditActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), EventEditActivity.class).putExtra("event", (android.os.Parcelable) event));
        assertEquals(Arrays.asList("返回", "编辑活动", "修改", "<image>", "活动时间", "2026-12-20 10:00",
                "至 12:00", "运动类型", "篮球", "活动场地", "体育中心篮球馆", "活动标题", "周末篮球", "最少人数",
                "4", "最多人数", "8", "人均费用", "25", "邀请好友", "<image>", "邀请好友", "带水"),
                texts(form.getWindow().getDecorView()));
        // The cover comes in after the screen opens, so this polls until the cover view holds a
        // TransitionDrawable instead of checking at once.
        idleUntil(() -> form.coverImage.getDrawable() instanceof TransitionDrawable);

        // Going by the order of texts, rows 0 to 2 are time, sport type and venue; for a saved
        // event none of these taps may open a dialog or another screen.
        click(row(form, 0, R.id.tvSelect));
        click(row(form, 0, R.id.tvTime));
        click(row(form, 1, R.id.tvSelect));
        click(row(form, 2, R.id.tvSelect));
        // The sleep gives any delayed work posted by the taps time to come due before idle() runs
        // it and the null checks look.
        Thread.sleep(200);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(form).peekNextStartedActivity());

        type(row(form, 3, R.id.etText), "周日篮球");
        click(form.findViewById(R.id.rightButton));
        idleUntil(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        // Still one event, so the submit reused the saved id and saveEvent replaced that entry
        // instead of adding one; avgMoney stays 25.
        assertEquals(1, server.events.size());
        assertEquals("周日篮球", server.events.get(event.getId()).get("activityTitle").getAsString());
        assertEquals("25", server.events.get(event.getId()).get("avgMoney").getAsString());
        Intent success = shadowOf(form).getNextStartedActivityForResult().intent;
        assertTrue(success.getBooleanExtra("isModify", false));
        EventSuccessActivity page = open(EventSuccessActivity.class, success);
        assertEquals("活动“周日篮球”已修改", ((TextView) page.findViewById(R.id.message)).getText().toString());
    }
}
