/*
 * Drives the login screen against UserServerRule through the first-login path and its error
 * messages. submit builds a LoginActivity from a given intent, so the CHANGE_PASS extra from a
 * finished screen can be fed to the next one, then fills the user, password and confirm fields and
 * clicks login. With muactflag stored as 1, a correct login finishes and relaunches in change
 * mode; the change stores the new password and sets the flag to 2, and a later login reaches the
 * dashboard after loading the configuration. The server's received list shows which requests were
 * sent.
 */
package com.solsafen.xippos.modules.user_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.user_management.activity.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import core.XipPosApplication;
import o.AppPreferences;

/** P2: logging in against the XMS stand-in, with the forced first password change. */
@RunWith(RobolectricTestRunner.class)
@Config(application = o.BaseApplication.class)
public class LoginActivityTest {

    @Rule
    public UserServerRule rule = new UserServerRule();

    private LoginActivity submit(Intent intent, String user, String password, String confirm) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.bind_edit_till_id)).setText(user);
        ((EditText) activity.findViewById(R.id.bind_edit_dpin)).setText(password);
        ((EditText) activity.findViewById(R.id.bind_edit_dpin_confirm)).setText(confirm);
        activity.findViewById(R.id.bind_btn_login).performClick();
        return activity;
    }

    @Test
    public void firstLoginForcesAPasswordChangeThenLogsIn() throws Exception {
        rule.server.addUser("cash1", "Start123", "Cy", "Cash", "1", "admin");
        // Storing muactflag as 1 before logging in is what makes the correct login lead to change
        // mode below.
        new AppPreferences(rule.context).prefs.edit().putString("muactflag", "1").commit();
        Intent start = new Intent(rule.context, LoginActivity.class);

        // A normal login leaves the confirm field empty.
        LoginActivity login = submit(start, "cash1", "Start123", "");
        rule.waitFor(login::isFinishing);
        Intent changeMode = shadowOf(login).getNextStartedActivity();
        assertEquals("true", changeMode.getStringExtra("CHANGE_PASS"));

        // Change mode leaves the user name empty and takes the new password twice.
        LoginActivity change = submit(changeMode, "", "NewPass9", "NewPass9");
        // the submit button holds its label, relabelled for the change
        assertEquals(change.getString(R.string.reset), ((android.widget.TextView) change.findViewById(R.id.bind_btn_login)
                .findViewById(R.id.bind_login_submit)).getText().toString());
        rule.waitFor(() -> new AppPreferences(rule.context).prefs.getString("muactflag", "").equals("2"));
        assertEquals("NewPass9", rule.server.user("cash1").get("password"));
        // Accepting the success dialog starts LoginActivity again with CHANGE_PASS false.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent again = shadowOf(change).getNextStartedActivity();
        assertEquals("false", again.getStringExtra("CHANGE_PASS"));

        LoginActivity relogin = submit(again, "cash1", "NewPass9", "");
        rule.waitFor(relogin::isFinishing);
        Intent home = shadowOf(relogin).getNextStartedActivity();
        assertEquals(o.DashboardActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("MerchantHomeScreens", home.getStringExtra("xla"));
        // a new device's first login loads its configuration before it goes on
        assertTrue(rule.server.received.contains("GCON"));
        assertFalse(new AppPreferences(rule.context).prefs.getString("cfgChk", "").isEmpty());
        XipPosApplication app = XipPosApplication.getInstance();
        // Level 1 matches the levelId cash1 was seeded with, and all three levels were loaded.
        assertEquals("1", app.loggedInUser.levelId);
        assertEquals(3, app.userLevels.size());
    }

    @Test
    public void wrongPasswordAndEmptyFieldGetTheirMessages() throws Exception {
        LoginActivity login = submit(new Intent(rule.context, LoginActivity.class), "admin", "wrong", "");
        rule.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        // A refused login keeps the screen open.
        assertFalse(login.isFinishing());

        LoginActivity empty = submit(new Intent(rule.context, LoginActivity.class), "", "Secret1", "");
        // The empty user name is refused on the device; its snackbar shows once the looper runs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Username is mandatory", String.valueOf(((android.widget.TextView) empty.findViewById(
                com.google.android.material.R.id.snackbar_text)).getText()));
        // Only the wrong-password attempt reached the server; the empty-name submit sent nothing.
        assertEquals(1, rule.server.received.size());
    }
}
