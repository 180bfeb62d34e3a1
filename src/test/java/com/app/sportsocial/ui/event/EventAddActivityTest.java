/*
 * Drives the event creation form end to end against the stub server: time picking, sport choice,
 * venue and bucket choice, typed fields, the cover photo, friend invites, saving, and the checks
 * run on submit. Pages that the form starts are either opened for real, with their result handed
 * back through answer, or answered directly with a made-up result. Rows are reached by title
 * index: 0 time, 1 sport, 2 venue, 3 title, 4 minimum count, 5 maximum count and 6 price per head.
 */
package com.app.sportsocial.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.sportsocial.layout.EventAddLayout;
import com.app.sportsocial.model.site.SiteBean;
import com.app.sportsocial.model.user.UserBean;
import com.app.sportsocial.ui.invite.InviteFriendActivity;
import com.goyoung.sportsocial.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import me.iwf.photopicker.entity.Photo;

public class EventAddActivityTest extends AppCase {

    /**
     * isBack is passed as an extra. When it is true, the form passes the success page's result
     * code on as its own.
     */
    private static EventAddActivity openForm(boolean isBack) {
        return open(EventAddActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EventAddActivity.class).putExtra("isBack", isBack));
    }

    /**
     * Picks 10:00 to 12:00 and the sport at position type.
     */
    private static void fillTimeAndType(EventAddActivity form, int type) throws Exception {
        pickTime(row(form, 0, R.id.tvSelect), "2026-12-20 10:00");
        pickTime(row(form, 0, R.id.tvTime), "2026-12-20 12:00");
        // Kept so the wait below can tell the sport dialog, which may open later, apart from the
        // last time dialog.
        AlertDialog timeDialog = ShadowAlertDialog.getLatestAlertDialog();
        click(row(form, 1, R.id.tvSelect));
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != timeDialog);
        // type is a position in the sport list, so 0 is the first sport.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(type);
        idle();
    }

    private static void clickAddCell(EventAddActivity form) {
        // The last entry of getUsers is the add cell, and cells run six to a grid row after the
        // list's first child. With seven invited friends, last is 7, which gives child 2, cell 1.
        int last = form.controller.getUsers().size() - 1;
        View cell = find(form.listView.getChildAt(last / 6 + 1), EventAddLayout.class);
        click(((ViewGroup) cell.getParent()).getChildAt(last % 6));
    }

    /**
     * Answers the page that the form opened last with resultCode and the extra.
     */
    private static void answer(EventAddActivity form, int resultCode, String key, Serializable value) {
        // getNext removes the started intent, so a later call sees the page that was started after
        // it.
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(request, resultCode, new Intent().putExtra(key, value));
        idle();
    }

    /**
     * Opens the page that the form opened last and waits for its list.
     */
    private static <T extends Activity> T openList(EventAddActivity form, Class<T> page)
            throws Exception {
        // peek leaves the intent queued, so answer can take it later.
        T activity = open(page, shadowOf(form).peekNextStartedActivityForResult().intent);
        ListView list = activity.findViewById(R.id.listView);
        idleUntil(() -> list.getAdapter() != null);
        return activity;
    }

    private static File photo() throws Exception {
        // A real 8×8 PNG on disk, so the cover can be decoded from its path.
        File file = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void pickCover(EventAddActivity form, File file) {
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        // Only the path is set on the Photo, through Gson.
        ArrayList<Photo> photos = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "{path:'" + file.getPath() + "'}", Photo.class)));
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("SELECTED_PHOTOS", photos));
        idle();
    }

    /**
     * Also the app's start: opens the manifest's launcher and prints what it shows.
     */
    @Test
    public void opensTheCreateForm() throws Exception {
        // Resolves the manifest's launcher; the cast checks that it is the event form.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        EventAddActivity form = (EventAddActivity) open(Class.forName(launch.getComponent()
                .getClassName()).asSubclass(Activity.class), launch);
        System.out.println("server: " + server.getUrl() + "\n" + String.join("\n",
                texts(form.getWindow().getDecorView())));
        // The top bar, the cover, one label per row, the invite cell and the description's hint,
        // in that order.
        assertEquals(Arrays.asList("返回", "创建活动", "发布", "<image>", "活动时间", "至", "运动类型",
                "活动场地", "活动标题", "最少人数", "最多人数", "人均费用", "邀请好友", "<image>", "邀请好友",
                "[活动描述]"), texts(form.getWindow().getDecorView()));
        // The cover is the list's header at child 0, which row relies on.
        assertEquals(form.coverImage, form.headerListView.getChildAt(0));
    }

    @Test
    public void picksStartAndEndTime() {
        EventAddActivity form = openForm(false);
        // Asking for an end time before a start time only shows a toast.
        click(row(form, 0, R.id.tvTime));
        assertToast(R.string.event_please_open_time);
        pickTime(row(form, 0, R.id.tvSelect), "2026-12-20 10:00");
        assertEquals("2026-12-20 10:00", shown(form, 0, R.id.tvSelect));
        pickTime(row(form, 0, R.id.tvTime), "2026-12-20 12:30");
        // The row shows only the end's hour and minute after "至", while endTime keeps the full
        // value.
        assertEquals("至 12:30", shown(form, 0, R.id.tvTime));
        assertEquals("2026-12-20 12:30", form.endTime);

        // Changing the start clears both the end time and its text.
        pickTime(row(form, 0, R.id.tvSelect), "2026-12-21 09:00");
        assertEquals("2026-12-21 09:00", form.startTime);
        assertEquals("至", shown(form, 0, R.id.tvTime).trim());
        assertNull(form.endTime);
    }

    @Test
    public void picksTheSportFromTheServerOnce() throws Exception {
        EventAddActivity form = openForm(false);
        click(row(form, 1, R.id.tvSelect));
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The three sports come from the server; picking position 1 stores its id "2".
        assertEquals(Arrays.asList("篮球", "羽毛球", "足球"), texts(dialog.getListView()));
        shadowOf(dialog).clickOnItem(1);
        idle();
        assertEquals("羽毛球", shown(form, 1, R.id.tvSelect));
        assertEquals("2", form.hobby.getId());

        // With the server stopped, the next tap still lists three sports. So the list fetched the
        // first time is kept, while each tap builds a new dialog.
        server.stop();
        click(row(form, 1, R.id.tvSelect));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog);
        assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
    }

    @Test
    public void checksTimeAndTypeBeforeTheVenue() {
        EventAddActivity form = openForm(false);
        // The venue needs a start, an end and a sport, checked in that order, and no page is
        // started until all three are set.
        click(row(form, 2, R.id.tvSelect));
        assertToast(R.string.event_please_open_time);
        pickTime(row(form, 0, R.id.tvSelect), "2026-12-20 10:00");
        click(row(form, 2, R.id.tvSelect));
        assertToast(R.string.event_please_end_time);
        pickTime(row(form, 0, R.id.tvTime), "2026-12-20 12:00");
        click(row(form, 2, R.id.tvSelect));
        assertToast(R.string.event_please_type);
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void picksBucketsThenAPlainSite() throws Exception {
        EventAddActivity form = openForm(false);
        fillTimeAndType(form, 0);
        click(row(form, 2, R.id.tvSelect));
        EventSelectBucketActivity venues = openList(form, EventSelectBucketActivity.class);
        ListView list = venues.findViewById(R.id.listView);
        // Each site row shows its starting price and is followed by its time buckets.
        assertEquals(Arrays.asList("体育中心篮球馆 ¥200起", "10:00-11:00 ¥200", "11:00-12:00 ¥200",
                "城市运动公园 ¥300起", "10:00-11:00 ¥300", "11:00-12:00 ¥300"), texts(list));
        // Positions 1 and 2 are the first site's two hours.
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 2, 2);
        click(venues.findViewById(R.id.rightButton));
        // The venue page's own result code is handed back, as the system would do.
        answer(form, shadowOf(venues).getResultCode(), "buckets",
                shadowOf(venues).getResultIntent().getSerializableExtra("buckets"));
        // Two adjacent buckets show as one span, 10:00-12:00. bucketIds joins the site id and the
        // start time of each bucket, separated by commas.
        assertEquals("体育中心篮球馆  10:00-12:00", shown(form, 2, R.id.tvSelect));
        assertEquals("s1@2026-12-20 10:00,s1@2026-12-20 11:00", form.bucketIds);
        // With buckets the price is their total, 200 + 200 = 400. Once a maximum of 8 is typed, it
        // becomes 400 / 8 = 50 per head.
        assertEquals("400", shown(form, 6, R.id.etPrice));
        type(row(form, 5, R.id.etNumber), "8");
        assertEquals("50", shown(form, 6, R.id.etPrice));
        // A row view that the list first built for another row and reuses for row 5.
        ListAdapter rows = form.headerListView.getAdapter();
        // Position 6 is title 5, because the header takes position 0.
        View reused = rows.getView(6, rows.getView(1, null, form.headerListView), form.headerListView);
        ((EditText) reused.findViewById(R.id.etNumber)).setText("4");
        // Typing 4 gives 400 / 4 = 100, so the reused view reports to the row it now shows, not to
        // the row it was built for.
        assertEquals("100", shown(form, 6, R.id.etPrice));

        click(row(form, 2, R.id.tvSelect));
        venues = openList(form, EventSelectBucketActivity.class);
        list = venues.findViewById(R.id.listView);
        // Reopening keeps the earlier picks checked: position 2 is checked, while position 4, from
        // the other site, is not.
        assertTrue(list.isItemChecked(2) && !list.isItemChecked(4));
        // Position 3 is a site row, so the whole site is returned under "site" instead of buckets.
        list.performItemClick(null, 3, 3);
        answer(form, shadowOf(venues).getResultCode(), "site",
                shadowOf(venues).getResultIntent().getSerializableExtra("site"));
        assertEquals("城市运动公园", shown(form, 2, R.id.tvSelect));
        assertEquals("s3", form.siteId);
        // Picking a site clears the buckets chosen before.
        assertNull(form.bucketIds);
        assertEquals("38", shown(form, 6, R.id.etPrice));
        // Once a price has been typed, a later change of the maximum no longer recomputes it.
        type(row(form, 6, R.id.etPrice), "35");
        type(row(form, 5, R.id.etNumber), "5");
        assertEquals("35", shown(form, 6, R.id.etPrice));
    }

    @Test
    public void keepsWhatIsTyped() {
        EventAddActivity form = openForm(false);
        // Spaces around the title are trimmed when it is stored.
        type(row(form, 3, R.id.etText), " 周末篮球 ");
        type(row(form, 4, R.id.etNumber), "4");
        type(row(form, 5, R.id.etNumber), "10");
        type(row(form, 6, R.id.etPrice), "35");
        // The contents are read from titles, not from the views.
        assertEquals(Arrays.asList("周末篮球", "4", "10", "35"), Arrays.asList(
                form.titles.get(3).getContent(), form.titles.get(4).getContent(),
                form.titles.get(5).getContent(), form.titles.get(6).getContent()));
    }

    @Test
    public void showsThePickedCover() throws Exception {
        EventAddActivity form = openForm(false);
        click(form.coverImage);
        // peek is used so that pickCover can still take the request. The picker asks for one
        // photo, with request code 1, and offers the camera.
        Intent picker = shadowOf(form).peekNextStartedActivityForResult().intent;
        assertEquals(1, shadowOf(form).peekNextStartedActivityForResult().requestCode);
        assertEquals(1, picker.getIntExtra("PHOTO_COUNT", 0));
        assertTrue(picker.getBooleanExtra("SHOW_CAMERA", false));
        pickCover(form, photo());
        // Passes once the cover's drawable has become a TransitionDrawable, which is taken as the
        // photo being shown.
        idleUntil(() -> form.coverImage.getDrawable() instanceof TransitionDrawable);
    }

    @Test
    public void invitesFriends() throws Exception {
        EventAddActivity form = openForm(false);
        clickAddCell(form);
        // The form sends 42 as "invite", which the invite page returns as its result code.
        assertEquals(42, shadowOf(form).peekNextStartedActivityForResult().intent
                .getIntExtra("invite", 0));
        InviteFriendActivity invite = openList(form, InviteFriendActivity.class);
        ListView list = invite.findViewById(R.id.listView);
        // Eight friends come from the stub server, and the first seven are checked.
        assertEquals(8, list.getCount());
        for (int i = 0; i < 7; i++) {
            list.performItemClick(null, i, i);
        }
        click(invite.findViewById(R.id.rightButton));
        answer(form, shadowOf(invite).getResultCode(), "friends",
                shadowOf(invite).getResultIntent().getSerializableExtra("friends"));
        // Child 1 holds the label and six friends; child 2 holds the seventh friend and the add
        // cell.
        assertEquals(Arrays.asList("邀请好友", "<image>", "小王", "<image>", "小李", "<image>", "小张",
                "<image>", "小赵", "<image>", "小陈", "<image>", "小刘"), texts(form.listView.getChildAt(1)));
        assertEquals(Arrays.asList("<image>", "小杨", "<image>", "邀请好友"),
                texts(form.listView.getChildAt(2)));

        clickAddCell(form);
        list = openList(form, InviteFriendActivity.class).findViewById(R.id.listView);
        // Reopening checks the friends already invited: the seventh is checked but not the eighth.
        assertTrue(list.isItemChecked(6) && !list.isItemChecked(7));
    }

    @Test
    public void savesTheEventAndClosesOnTheSuccessPage() throws Exception {
        EventAddActivity form = openForm(false);
        fillTimeAndType(form, 0);
        click(row(form, 2, R.id.tvSelect));
        // Answers the venue request directly, with result code 11 and a site, without opening the
        // venue page.
        answer(form, 11, "site", new Gson().fromJson("{id:'s3',venueName:'城市运动公园'}", SiteBean.class));
        clickAddCell(form);
        // 42 matches the "invite" code that the form sent.
        answer(form, 42, "friends", new ArrayList<>(Arrays.asList(
                new Gson().fromJson("{id:'u2',remarkName:'小李'}", UserBean.class))));
        click(form.coverImage);
        pickCover(form, photo());
        form.descEdit.setText("带水");
        type(row(form, 3, R.id.etText), "周末篮球");
        type(row(form, 4, R.id.etNumber), "4");
        EditText max = row(form, 5, R.id.etNumber);
        // The maximum field is left focused, so apply must take the typed 6 even though the field
        // was never left.
        max.requestFocus();
        max.setText("6");
        click(form.findViewById(R.id.rightButton));
        idleUntil(() -> shadowOf(form).peekNextStartedActivityForResult() != null);

        // Compared only up to applicantList. The invited friend is saved by id, and the cover as a
        // url that the server serves under covers/e1.
        String saved = server.events.get("e1").toString();
        assertEquals("{\"id\":\"e1\",\"activityTitle\":\"周末篮球\",\"activityDesc\":\"带水\","
                + "\"holdTime\":\"2026-12-20 10:00\",\"regEndTime\":\"2026-12-20 12:00\","
                + "\"orderSportVenue\":false,\"users\":[\"u2\"],\"bottomNum\":4,\"topNum\":6,"
                + "\"tag\":{\"id\":\"1\",\"tagName\":\"篮球\"},\"sportVenue\":{\"id\":\"s3\","
                + "\"venueName\":\"城市运动公园\"},\"sportVenueName\":\"城市运动公园\",\"avgMoney\":\"50\","
                + "\"logo\":{\"url_280_280\":\"" + server.getUrl() + "covers/e1\"}",
                saved.substring(0, saved.indexOf(",\"applicantList\"")));
        Intent success = shadowOf(form).getNextStartedActivityForResult().intent;
        // A new event opens the success page with isModify false.
        assertFalse(success.getBooleanExtra("isModify", true));
        EventSuccessActivity page = open(EventSuccessActivity.class, success);
        assertEquals("活动“周末篮球”已创建", ((TextView) page.findViewById(R.id.message)).getText().toString());
        // Pressing back on the success page returns its result to the form, which then finishes.
        page.onBackPressed();
        shadowOf(form).receiveResult(success, shadowOf(page).getResultCode(), null);
        assertTrue(form.isFinishing());

        EventAddActivity opened = openForm(true);
        // A form opened with isBack takes on any result code from the success page, here 24.
        shadowOf(opened).receiveResult(success, 24, null);
        assertEquals(24, shadowOf(opened).getResultCode());
    }

    @Test
    public void submitChecksEachFieldInOrder() throws Exception {
        EventAddActivity form = openForm(false);
        View apply = form.findViewById(R.id.rightButton);
        click(apply);
        // Apply on an empty form asks for the venue bucket first.
        assertToast(R.string.event_please_select_bucket);
        fillTimeAndType(form, 0);
        type(row(form, 6, R.id.etPrice), "35");
        click(row(form, 2, R.id.tvSelect));
        answer(form, 11, "site", new Gson().fromJson("{id:'s1',venueName:'馆'}", SiteBean.class));
        // A title made of only a space counts as missing.
        type(row(form, 3, R.id.etText), " ");
        click(apply);
        assertToast(R.string.event_please_select_title);
        // The row typed next, and the toast that apply then shows.
        Object[][] steps = {{3, R.id.etText, "周末", R.string.event_please_select_top_num},
                {4, R.id.etNumber, "1", R.string.event_please_select_bottom_num},
                {5, R.id.etNumber, "3", R.string.event_please_top_num_error},
                {4, R.id.etNumber, "4", R.string.event_please_select_num_error}};
        // Each step fills or changes one row and expects the toast of the next failing check. The
        // steps end with a minimum of 4 above a maximum of 3.
        for (Object[] step : steps) {
            type(row(form, (Integer) step[0], (Integer) step[1]), (String) step[2]);
            click(apply);
            assertToast((Integer) step[3]);
        }
        // Waits, so that a request sent by mistake would have reached the server, before checking
        // that nothing was saved.
        Thread.sleep(200);
        idle();
        assertTrue(server.events.isEmpty());
    }
}
