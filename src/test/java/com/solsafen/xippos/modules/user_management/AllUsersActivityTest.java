/*
 * Checks the user list screen against the UserServerRule server: two supervisors are seeded under
 * admin and a cashier under sup1, admin logs in, then AllUsersActivity is opened. The list is read
 * by building row views from its adapter, drilled into with a row's level icon, filtered through
 * the search box and left through a row click, whose intent extras are checked. The server's
 * received list is counted to show how many requests each step made.
 */
package com.solsafen.xippos.modules.user_management;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.user_management.activity.AllUsersActivity;
import com.solsafen.xippos.modules.user_management.activity.EditUserActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** P4: the users reporting to the logged-in user, a drill-down into one of them (level icon), a search, a row opening the edit screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = o.BaseApplication.class)
public class AllUsersActivityTest {

    @Rule
    public UserServerRule rule = new UserServerRule();

    /**
     * Builds a fresh view for row i and reads its name text, which holds the full name followed by
     * the level in brackets.
     */
    private static String row(ListView list, int i) {
        ListAdapter adapter = list.getAdapter();
        return ((TextView) adapter.getView(i, null, list).findViewById(R.id.bind_au_item_user_name)).getText().toString();
    }

    @Test
    public void listsDrillsDownAndSearches() throws Exception {
        rule.server.addUser("sup1", "x", "Sue", "Per", "2", "admin");
        rule.server.addUser("sup2", "x", "Sam", "Boss", "2", "admin");
        rule.server.addUser("cash1", "x", "Cy", "Cash", "1", "sup1");
        rule.logIn("admin", "Secret1");
        rule.waitFor(() -> rule.server.received.contains("GCON")); // the first login's configuration load runs on after it
        // Counted only after the configuration load has been seen, so the later check of two more
        // requests counts only the list screen's own calls.
        int sent = rule.server.received.size();

        AllUsersActivity activity = Robolectric.buildActivity(AllUsersActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.bind_au_lv_user_list);
        // Only the two users reporting to admin are listed; cash1 reports to sup1.
        rule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Sue Per (Supervisor)", row(list, 0));

        // The level icon on Sue's row drills into the users reporting to her.
        list.getAdapter().getView(0, null, list).findViewById(R.id.bind_au_item_level).performClick();
        // After the drill-down Sue stays at the top with Cy, who reports to her, beneath.
        rule.waitFor(() -> list.getAdapter().getCount() == 2 && row(list, 1).startsWith("Cy"));
        assertEquals("Sue Per (Supervisor)", row(list, 0));
        assertEquals("Cy Cash (Cashier)", row(list, 1));
        // The opening list and the drill-down together made exactly two requests.
        assertEquals(sent + 2, rule.server.received.size());

        activity.onBackPressed();
        ((AutoCompleteTextView) activity.findViewById(R.id.bind_au_actv_search)).setText("sam");
        activity.findViewById(R.id.bind_au_actv_search_icon).performClick();
        // Checked straight after the click with no wait, and the lower-case sam still matches Sam,
        // leaving one row.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Sam Boss (Supervisor)", row(list, 0));

        list.getAdapter().getView(0, null, list).findViewById(R.id.bind_au_rl_layout).performClick();
        android.content.Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditUserActivity.class.getName(), edit.getComponent().getClassName());
        // Both extras are strings; ownData is the text false for another user's row.
        assertEquals("sup2", edit.getStringExtra("userId"));
        assertEquals("false", edit.getStringExtra("ownData"));
    }
}
