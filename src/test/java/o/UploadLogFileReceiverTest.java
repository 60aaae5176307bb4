/*
 * Sends the UploadLogFile broadcast with a token extra straight to the receiver class, named by
 * string, and lets the main looper run its onReceive. It then checks that the token is the first
 * item of the clipboard's primary clip and that the success toast was the latest one shown.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.sylatix.compass.kernel.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import start.StartProgram;
import org.robolectric.shadows.ShadowToast;

/** K12: the log-upload notification's action reaches the manifest's receiver, which keeps the upload token. */
@RunWith(StartProgram.Runner.class)
public class UploadLogFileReceiverTest {

    @Test
    public void uploadLogFileBroadcastCopiesTheTokenAndTellsTheUser() {
        Context context = ApplicationProvider.getApplicationContext();
        context.sendBroadcast(new Intent("UploadLogFile").setClassName(context, "o.UploadLogFileReceiver")
                .putExtra("uploadLogFileToken", "device-42_1700000000000"));
        // Idling delivers the broadcast; before it, the clipboard would not yet hold the token.
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("device-42_1700000000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(context.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());
    }
}
