/*
 * Checks the change-password screen against UserServerRule: submit opens the screen, fills the
 * current password and the same new password into both the new and confirm fields, and clicks
 * submit. A wrong current password must bring the server's refusal as a toast, while the right one
 * must store the new password, show a dialog, and lead through its OK button to the login screen.
 */
package com.solsafen.xippos.modules.user_management;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.user_management.activity.ChangePasswordActivity;
import com.solsafen.xippos.modules.user_management.activity.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** P3: a logged-in user changes their password; a wrong current password is refused by the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = o.BaseApplication.class)
public class ChangePasswordActivityTest {

    @Rule
    public UserServerRule rule = new UserServerRule();

    private ChangePasswordActivity submit(String current, String next) {
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.bind_cp_et_current_pass)).setText(current);
        ((EditText) activity.findViewById(R.id.bind_cp_et_new_pass)).setText(next);
        ((EditText) activity.findViewById(R.id.bind_cp_et_confirm_new_pass)).setText(next);
        activity.findViewById(R.id.bind_cp_btn_submit).performClick();
        return activity;
    }

    @Test
    public void changesThePassword() throws Exception {
        rule.logIn("admin", "Secret1");
        submit("Wrong1", "Better2");
        // waitFor is needed because the refusal shows only once the server has answered.
        rule.waitFor(() -> "Current password is wrong".equals(ShadowToast.getTextOfLatestToast()));

        ChangePasswordActivity activity = submit("Secret1", "Better2");
        // Waits on the password stored by the server, so the change is known to have landed before
        // the dialog is looked for.
        rule.waitFor(() -> "Better2".equals(rule.server.user("admin").get("password")));
        // Idling the main looper lets the success dialog show before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A second idle runs the OK button's handler, which starts LoginActivity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
