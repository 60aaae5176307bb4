/*
 * Drives the edit-user screen for another user and for the logged-in user, checking changes in the
 * user stored by the UserServerRule server. open starts the screen with the string extras userId
 * and ownData and waits until the name field is filled, which marks the user as loaded. confirm
 * accepts the latest dialog, waits for the screen to finish and checks the closing toast. With no
 * user name in the session, the screen sends no GUL request and moves to the login screen.
 */
package com.solsafen.xippos.modules.user_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.user_management.activity.ChangePasswordActivity;
import com.solsafen.xippos.modules.user_management.activity.EditUserActivity;
import com.solsafen.xippos.modules.user_management.activity.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import core.UserSession;

/** P6 and P7: edit, reset and deactivate another user, open one's own profile; an expired session logs out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = o.BaseApplication.class)
public class EditUserActivityTest {

    @Rule
    public UserServerRule rule = new UserServerRule();

    private EditUserActivity open(String userId, String ownData) throws InterruptedException {
        Intent intent = new Intent(rule.context, EditUserActivity.class).putExtra("userId", userId).putExtra("ownData", ownData);
        EditUserActivity activity = Robolectric.buildActivity(EditUserActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.bind_cu_et_name);
        rule.waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    private void confirm(EditUserActivity activity, String done) throws InterruptedException {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rule.waitFor(activity::isFinishing);
        assertEquals(done, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editsResetsAndDeactivatesAUser() throws Exception {
        rule.server.addUser("sup1", "Mine1", "Sue", "Per", "2", "admin");
        rule.logIn("admin", "Secret1");

        EditUserActivity edit = open("sup1", "false");
        assertEquals("Sue Per", ((EditText) edit.findViewById(R.id.bind_cu_et_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.bind_cu_et_email)).setText("sue@shop.test");
        ((EditText) edit.findViewById(R.id.bind_cu_et_mobile)).setText("9876543210");
        android.widget.Spinner reporting = edit.findViewById(R.id.bind_cu_sp_reporting);
        // Idling lets the reporting spinner fill and select the user's current manager before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("admin", reporting.getSelectedItem());
        // Only the e-mail and mobile changed; reportingTo must stay admin after the update.
        edit.doUpdate(null);
        rule.waitFor(edit::isFinishing);
        assertEquals("sue@shop.test", rule.server.user("sup1").get("email"));
        assertEquals("admin", rule.server.user("sup1").get("reportingTo"));

        EditUserActivity reset = open("sup1", "false");
        // Reset and deactivate each ask for confirmation in a dialog, which confirm accepts.
        reset.doReset(null);
        confirm(reset, "Password reset");
        // A reset sets the password to Start123.
        assertEquals("Start123", rule.server.user("sup1").get("password"));

        EditUserActivity delete = open("sup1", "false");
        delete.doDelete(null);
        confirm(delete, "User deactivated");
        // Deactivation keeps the user on the server but stores active as false.
        assertEquals(false, rule.server.user("sup1").get("active"));

        EditUserActivity mine = open("admin", "true");
        assertEquals("My profile", ((TextView) mine.findViewById(R.id.bind_eu_title_text)).getText().toString());
        // On one's own profile the reset button opens ChangePasswordActivity.
        mine.doReset(null);
        assertEquals(ChangePasswordActivity.class.getName(),
                shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScreenWithoutSessionLogsOut() throws Exception {
        // An empty user name leaves the screen without a session.
        UserSession.setUserName("");
        EditUserActivity activity = Robolectric.buildActivity(EditUserActivity.class,
                new Intent(rule.context, EditUserActivity.class).putExtra("userId", "x").putExtra("ownData", "false")).setup().get();
        // Checked right away: without a session the screen asks the server for no user data.
        assertFalse(rule.server.received.contains("GUL"));
        // Two seconds of looper time pass before the login screen is started.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
