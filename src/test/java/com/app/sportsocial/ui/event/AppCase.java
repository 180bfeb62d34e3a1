/*
 * Base for the form tests. Each test gets a fresh stub server, whose url is written to the default
 * preferences under Const.SERVER before any page opens; the server is stopped afterward. The
 * helpers drive pages as a user would: opening an activity, clicking, typing and picking times.
 * After each step they drain the main looper, so posted work has run before the next assertion.
 * Work that finishes later, such as server replies, is waited for with idleUntil, and texts and
 * find walk a view tree to read what is shown.
 */
package com.app.sportsocial.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.app.sportsocial.common.Const;
import com.goyoung.sportsocial.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import sportserver.SportServer;

/**
 * The app under Robolectric against the stub server, on a screen tall enough for the whole form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public abstract class AppCase {
    protected SportServer server;

    @Before
    public void startServer() throws Exception {
        server = new SportServer(0);
        // commit writes synchronously, so the setting is already stored when the first page reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Const.SERVER, server.getUrl()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static <T extends Activity> T open(Class<T> page, Intent intent) {
        // setup runs the activity through create, start, resume and visible. idle then runs
        // whatever those steps posted.
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until done holds, five seconds at most.
     */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 50 ms give the five-second limit. The looper is drained after each sleep
        // so that results posted in the meantime are handled.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Checked once more, so a condition that became true on the last round still passes.
        if (!done.getAsBoolean()) {
            fail("timed out");
        }
    }

    protected static void assertToast(int id) {
        assertEquals(RuntimeEnvironment.getApplication().getString(id),
                ShadowToast.getTextOfLatestToast());
    }

    /**
     * The visible texts under view in order: an empty field's hint in brackets, "<image>" for an
     * image.
     */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString().trim();
            if (text.isEmpty() && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (!text.isEmpty()) {
                texts.add(text);
            }
        } else if (view instanceof ImageView) {
            texts.add("<image>");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    protected static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, with the view itself checked before its children in order. The first match
        // wins, and the result is null when nothing matches.
        T found = type.isInstance(view) ? type.cast(view) : null;
        for (int i = 0; found == null && view instanceof ViewGroup
                && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), type);
        }
        return found;
    }

    /**
     * The view with id in the form row of titles index n.
     */
    protected static <T extends View> T row(EventAddActivity form, int n, int id) {
        // Child 0 is the cover header, so title n is child n+1. getChildAt only sees rows that are
        // laid out, which the tall screen config keeps on screen.
        return (T) form.headerListView.getChildAt(n + 1).findViewById(id);
    }

    protected static String shown(EventAddActivity form, int n, int id) {
        return ((TextView) row(form, n, id)).getText().toString();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Types into the field and leaves it, as a user does.
     */
    protected static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        // Moving focus to the title text makes the field lose focus, as leaving it by hand would.
        // The title is first made focusable in touch mode so that it can take focus.
        View title = field.getRootView().findViewById(R.id.titleText);
        title.setFocusableInTouchMode(true);
        title.requestFocus();
        idle();
    }

    /**
     * Taps view, sets the time picker that opens to "yyyy-MM-dd HH:mm" and confirms.
     */
    protected static void pickTime(View view, String time) {
        click(view);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        DatePicker date = find(dialog.getWindow().getDecorView(), DatePicker.class);
        // The dialog may have no DatePicker, and then only the time is set. DatePicker months are
        // zero-based, hence the minus 1: "2026-12-20" sets 2026, 11, 20.
        if (date != null) {
            date.updateDate(Integer.parseInt(time.substring(0, 4)),
                    Integer.parseInt(time.substring(5, 7)) - 1, Integer.parseInt(time.substring(8, 10)));
        }
        TimePicker picker = find(dialog.getWindow().getDecorView(), TimePicker.class);
        // For "2026-12-20 10:00", the hour comes from characters 11 to 12, "10", and the minute
        // from 14 on, "00".
        picker.setHour(Integer.parseInt(time.substring(11, 13)));
        picker.setMinute(Integer.parseInt(time.substring(14)));
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }
}
