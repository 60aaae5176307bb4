/*
 * Builds the permission dialog through createRequestPermissionManuallyDialog on a Robolectric
 * activity. It checks the message, the button texts, that the dialog cannot be cancelled, and its
 * theme colour. The positive button must start the app-details settings screen for this package
 * without calling back. On a second dialog, the negative button must call back and start nothing.
 * Each show and click is followed by idling the main looper so posted work has run before the
 * asserts.
 */
package com.sylatix.utils_ui.ui.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.util.TypedValue;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.sylatix.utils_ui.R;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The SDKs' "allow it in the settings" dialog, built from the linked resources: its theme is the tree's
 * com.sylatix.utils_ui.R.style.DialogTheme id, its layout and styles come from appcompat and material.
 * A plain Application: the dialog needs none of the kernel's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestPermissionManuallyDialogTest {

    @Test
    public void positiveButtonOpensThisAppsSettingsPageAndNegativeButtonCallsBack() {
        // setup() moves the activity through create, start and resume, so it can host a shown
        // dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda set a flag the test reads later, which a captured
        // local could not, since it must be effectively final.
        boolean[] calledBack = {false};

        AlertDialog dialog = RequestPermissionManuallyDialogKt.createRequestPermissionManuallyDialog(
                activity, "Camera access is off", "Open settings", "Not now",
                () -> { calledBack[0] = true; return Unit.INSTANCE; });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Camera access is off", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Open settings", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Not now", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // the dialog's theme is the library's DialogTheme
        TypedValue primary = new TypedValue();
        // resolveAttribute with true follows references down to the final colour value, which it
        // places in primary.data.
        assertTrue(dialog.getContext().getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true));
        assertEquals(activity.getColor(R.color.colorOrange), primary.data);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so a later call sees only
        // activities started after this one.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), settings.getData());
        assertFalse(calledBack[0]);

        // The negative button is tried on a new dialog, so its click is checked apart from the
        // first dialog's.
        AlertDialog second = RequestPermissionManuallyDialogKt.createRequestPermissionManuallyDialog(
                activity, "Camera access is off", "Open settings", "Not now",
                () -> { calledBack[0] = true; return Unit.INSTANCE; });
        second.show();
        shadowOf(Looper.getMainLooper()).idle();
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calledBack[0]);
        // Null because the settings intent was already taken and the negative click started
        // nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
