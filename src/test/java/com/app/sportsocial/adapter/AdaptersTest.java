/*
 * Robolectric tests that build each list adapter's rows with a null convert view and read back
 * their text, colour, background and visibility. Rows are built under a detached frame layout as
 * parent. The row helper reduces a row to its text plus a colour tag, so each test can state the
 * selection in one string. describe does the same for the conversation row's several views.
 */
package com.app.sportsocial.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.sportsocial.adapter.conversation.EaseConversationAdapater;
import com.app.sportsocial.adapter.dialog.MoreListAdapter;
import com.app.sportsocial.adapter.event.DropLvAdapter;
import com.app.sportsocial.adapter.event.DropRorLvAdapter;
import com.app.sportsocial.adapter.event.DropRvAdapter;
import com.app.sportsocial.model.conversation.ConversationBean;
import com.app.sportsocial.model.district.DistrictBean;
import com.goyoung.sportsocial.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ViewGroup parent = new FrameLayout(context);
    /**
     * The two colours the drop-down adapters use: foot_black for plain rows and foot_range for the
     * selected one.
     */
    private final int black = context.getResources().getColor(R.color.foot_black);
    private final int range = context.getResources().getColor(R.color.foot_range);

    /**
     * Builds beans from lenient JSON through Gson, so the tests need no setters and can use
     * unquoted keys and single quotes.
     */
    private static <T> List<T> list(String json, Class<T[]> type) {
        return Arrays.asList(new Gson().fromJson(json, type));
    }

    /**
     * The row's text and colour, as "text black" or "text range".
     */
    private String row(BaseAdapter adapter, int position) {
        TextView row = (TextView) adapter.getView(position, null, parent);
        // Any colour other than these two becomes "other", so a wrong colour fails the comparison
        // instead of matching by chance.
        return row.getText() + (row.getCurrentTextColor() == black ? " black"
                : row.getCurrentTextColor() == range ? " range" : " other");
    }

    @Test
    public void dropLvMarksTheSelectedCodeWithBackgroundAndColour() {
        DropLvAdapter adapter = new DropLvAdapter(context,
                list("[{code:'1',name:'南山'},{code:'2',name:'福田'}]", DistrictBean[].class));
        adapter.setSelectedCode("2");
        assertEquals(Arrays.asList("南山 black", "福田 range"), Arrays.asList(row(adapter, 0),
                row(adapter, 1)));
        // Only the selected row gets the group_selection_bg background.
        TextView selected = (TextView) adapter.getView(1, null, parent);
        assertEquals(R.mipmap.group_selection_bg,
                shadowOf(selected.getBackground()).getCreatedFromResId());
        // Reusing the selected view for a plain row must clear its background rather than keep the
        // one it was given before.
        assertNull(adapter.getView(0, selected, parent).getBackground());
    }

    @Test
    public void dropRorLvNamesTheWholeCityAndColoursTheSelectedCode() {
        // Expects the first type 0 entry, which has a code, to get "(全部)" appended, while the type
        // 0 entry with no code keeps its plain name.
        DropRorLvAdapter adapter = new DropRorLvAdapter(context, list("[{code:'0',name:'深圳',type:0},"
                + "{code:'1',name:'南山',type:1},{name:'其他',type:0}]", DistrictBean[].class));
        adapter.setSelectedCode("1");
        assertEquals(Arrays.asList("深圳(全部) black", "南山 range", "其他 black"), Arrays.asList(
                row(adapter, 0), row(adapter, 1), row(adapter, 2)));
    }

    @Test
    public void dropRvColoursTheSelectedPosition() {
        DropRvAdapter adapter = new DropRvAdapter(context, Arrays.asList("不限", "免费"));
        // With nothing set, position 0 starts selected.
        assertEquals("不限 range", row(adapter, 0));
        adapter.setSelectedPosition(1);
        assertEquals(Arrays.asList("不限 black", "免费 range"), Arrays.asList(row(adapter, 0),
                row(adapter, 1)));
    }

    @Test
    public void moreListShowsOneTitleARow() {
        MoreListAdapter adapter = new MoreListAdapter(context, Arrays.asList("篮球", "足球"));
        assertEquals(2, adapter.getCount());
        assertEquals("足球", ((TextView) adapter.getView(1, null, parent)).getText().toString());
    }

    /**
     * Each conversation row reuses the one before it.
     */
    @Test
    public void conversationRowsShowGroupOrSingleChats() {
        // The first entry is a group chat with unread messages, a state mark and ten member
        // avatars. The second is a single chat. The third is a group with one avatar and no group
        // name.
        EaseConversationAdapater adapter = new EaseConversationAdapater(context, 0, list("["
                + "{conversation:{userName:'g1',type:'GroupChat',unreadMsgCount:3,msgCount:5},"
                + "groupBean:{groupName:'周末球友',memberAvatars:['1','2','3','4','5','6','7','8','9','10']},"
                + "newMessage:'明天见',dateTime:'10:30',msgState:true},"
                + "{conversation:{userName:'u1',type:'Chat'},userBean:{remarkName:'小王'}},"
                + "{conversation:{userName:'g2',type:'GroupChat',msgCount:1},groupBean:{memberAvatars:['1']},"
                + "newMessage:'好',dateTime:'昨天'}]", ConversationBean[].class));
        View row = adapter.getView(0, null, parent);
        // Of the ten member avatars, only nine child views end up visible.
        assertEquals("周末球友 3 明天见 10:30 mark avatars 9", describe(row));
        // Passing the previous row as the convert view checks that the unread count, the mark and
        // the avatars are reset for the next conversation.
        row = adapter.getView(1, row, parent);
        assertEquals("小王 avatar", describe(row));
        row = adapter.getView(2, row, parent);
        // With no group name, the row falls back to the conversation's userName, and no unread
        // count text shows.
        assertEquals("g2 好 昨天 avatars 1", describe(row));
    }

    /**
     * The row's visible texts, then its state mark, the single avatar or how many group avatars
     * show.
     */
    private static String describe(View row) {
        StringBuilder text = new StringBuilder();
        for (int id : new int[] {R.id.name, R.id.unread_msg_number, R.id.message, R.id.time}) {
            TextView view = row.findViewById(id);
            // Hidden or empty text views are skipped, so a count left over from a reused row would
            // show up as extra text.
            if (view.getVisibility() == View.VISIBLE && view.length() > 0) {
                text.append(view.getText()).append(' ');
            }
        }
        if (row.findViewById(R.id.msg_state).getVisibility() == View.VISIBLE) {
            text.append("mark ");
        }
        if (row.findViewById(R.id.avatar).getVisibility() == View.VISIBLE) {
            text.append("avatar");
        }
        ViewGroup group = row.findViewById(R.id.group);
        if (group.getVisibility() == View.VISIBLE) {
            int shown = 0;
            // Counts the visible children of the group avatar container.
            for (int i = 0; i < group.getChildCount(); i++) {
                shown += group.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
            }
            text.append("avatars ").append(shown);
        }
        return text.toString();
    }
}
