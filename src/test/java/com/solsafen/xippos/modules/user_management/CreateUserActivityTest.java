/*
 * Drives the create-user screen, with its photo taken through the crop flow, and then the crop
 * screen itself. The first test walks a submit through a taken user name and a bad e-mail, both
 * stopped before any MERCU request reaches the server, then makes a valid submit whose stored
 * fields are checked on the server. The level spinner is waited on through the GAUL request before
 * fields are set, and a reporting entry is chosen only after the main looper has run the level
 * change. A mobile number of the wrong length is refused with a toast, the bad e-mail with a
 * snackbar.
 */
package com.solsafen.xippos.modules.user_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.profile_pic.CropImage;
import com.solsafen.xippos.modules.profile_pic.CropImageView;
import com.solsafen.xippos.modules.user_management.activity.CreateUserActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import common.CreateUserSuccessActivity;
import common.CropActivity;

/** P5: an admin creates a user with a cropped photo; a taken user name, a bad e-mail address and a mobile number of the wrong length are refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = o.BaseApplication.class)
public class CreateUserActivityTest {

    @Rule
    public UserServerRule rule = new UserServerRule();

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void createsAUserWithAPhoto() throws Exception {
        rule.server.addUser("sup1", "x", "Sue", "Per", "2", "admin");
        rule.logIn("admin", "Secret1");
        CreateUserActivity activity = Robolectric.buildActivity(CreateUserActivity.class).setup().get();
        Spinner level = activity.findViewById(R.id.bind_cu_sp_level);
        Spinner reporting = activity.findViewById(R.id.bind_cu_sp_reporting);
        // Three level entries must be loaded before positions 1 and 2 below are valid.
        rule.waitFor(() -> rule.server.received.contains("GAUL") && level.getCount() == 3);
        assertEquals("Supervisor", level.getItemAtPosition(1));

        activity.findViewById(R.id.bind_cu_dp).performClick();
        // Clicking the photo starts CropActivity for a result; its intent is reused below to
        // answer that request.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        File photo = new File(rule.context.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 PNG written to the cache is enough to serve as the cropped photo.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(photo);
        // The crop result goes back under the CROP_IMAGE_EXTRA_RESULT extra, with the same file
        // uri passed twice.
        Intent result = new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT",
                new CropImage.ActivityResult(uri, uri, null, null, 0, 1));
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, result);

        type(activity, R.id.bind_cu_et_name, "Cy Cash");
        type(activity, R.id.bind_cu_et_username, "sup1");
        // Moving focus from the user name to the mobile field starts the name check; the status
        // icon turning visible marks sup1 as taken.
        activity.findViewById(R.id.bind_cu_et_username).requestFocus();
        activity.findViewById(R.id.bind_cu_et_mobile).requestFocus();
        rule.waitFor(() -> activity.findViewById(R.id.bind_cu_iv_username_status).getVisibility() == android.view.View.VISIBLE);
        // The taken name stops the submit before any MERCU request.
        activity.doSubmit(null);
        assertFalse(rule.server.received.contains("MERCU"));

        type(activity, R.id.bind_cu_et_username, "cash1");
        type(activity, R.id.bind_cu_et_mobile, "9876543210");
        type(activity, R.id.bind_cu_et_emp_id, "E7");
        type(activity, R.id.bind_cu_et_email, "cy@shop");
        // Level position 2 is what the server later stores as levelId 1.
        level.setSelection(2);
        // Running the looper lets the level choice take effect before a reporting entry is picked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        reporting.setSelection(1);
        activity.doSubmit(null);
        // the earlier snackbar has to animate out before this one shows, so the clock is moved on
        android.widget.TextView message = null;
        // Polls up to 50 times with 50 ms of looper time each, 2.5 s in all, until the snackbar
        // shows the e-mail message.
        for (int i = 0; i < 50 && (message == null || !"Email format is invalid.".equals(String.valueOf(message.getText()))); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        }
        assertEquals("Email format is invalid.", String.valueOf(message.getText()));
        assertFalse(rule.server.received.contains("MERCU"));
        type(activity, R.id.bind_cu_et_email, "cy@shop.test");
        activity.doSubmit(null);

        // The valid submit ends with the screen finishing and starting the success screen.
        rule.waitFor(activity::isFinishing);

        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateUserSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("cash1", success.getStringExtra("UserName"));
        Map<String, Object> stored = rule.server.user("cash1");
        assertEquals("Cy", stored.get("firstName"));
        assertEquals("1", stored.get("levelId"));
        // Reporting position 1 is stored as admin.
        assertEquals("admin", stored.get("reportingTo"));
        // The photo reaches the server as a string, checked only for a length over 20.
        assertTrue(String.valueOf(stored.get("profileImage")).length() > 20);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropsASquarePhoto() throws Exception {
        // NATIVE graphics mode gives real bitmaps, so the crop view can decode and draw the photo.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        common.ImageUtils.startCropActivity(host);
        // The crop screen is built from the intent the helper started; it then asks for a picture
        // for a result, answered here with the file uri.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        File photo = new File(rule.context.getCacheDir(), "square.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // The views are reached by position: the first child of the content root holds the crop
        // view, and the second is the control that confirms the crop.
        ViewGroup root = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        CropImageView picture = (CropImageView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        // The bitmap is set only some time after the result, so the click waits for it.
        rule.waitFor(() -> picture.bitmap != null);
        root.getChildAt(1).performClick();
        rule.waitFor(crop::isFinishing);
        // the crop window took the whole picture, which the screen still draws
        picture.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
    }

    @Test
    public void refusesAMobileNumberOfTheWrongLength() throws Exception {
        rule.logIn("admin", "Secret1");
        CreateUserActivity activity = Robolectric.buildActivity(CreateUserActivity.class).setup().get();
        Spinner level = activity.findViewById(R.id.bind_cu_sp_level);
        rule.waitFor(() -> rule.server.received.contains("GAUL") && level.getCount() == 3);
        type(activity, R.id.bind_cu_et_name, "Cy Cash");
        type(activity, R.id.bind_cu_et_username, "cash1");
        // Five digits fail the length rule, which the ten digits used in the first test pass.
        type(activity, R.id.bind_cu_et_mobile, "98765");
        type(activity, R.id.bind_cu_et_email, "cy@shop.test");
        level.setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((Spinner) activity.findViewById(R.id.bind_cu_sp_reporting)).setSelection(1);
        activity.doSubmit(null);
        // This refusal is a toast, and no MERCU request is sent.
        assertEquals("Invalid length", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(rule.server.received.contains("MERCU"));
    }
}
