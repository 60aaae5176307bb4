/*
 * Validates an incoming link whose "data" query value is decoded into caret-separated fields,
 * checks that it was made for this device and has not expired, then either hands the target script
 * to an existing AppManager or relaunches LaunchActivity with the fields as extras. A rejected
 * link reveals a placeholder image and shows a dialog that cannot be cancelled, whose close button
 * restarts LaunchActivity. deepLinkCheck returns true when the link was handled, including when a
 * rejection dialog is shown, and false when there is no data parameter or parsing throws.
 */
package o;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.solsafen.xippos.R;

import java.util.List;

public class DeepLinkActivity extends common.BaseActivity {
    public String methodName;
    public List<Object> params;
    public String xlaName = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public boolean deepLinkCheck(AppManager actionExecutor, Intent intent) {
        Uri data;
        String str;
        String[] split;
        try {
            if (intent == null || intent.getData() == null || (data = intent.getData()) == null || data.getQueryParameters("data") == null) {
                return false;
            }
            // Splitting the raw query on "data=" takes the text after the first occurrence, up to
            // any later occurrence, so parameters that follow it stay in the encoded value; a
            // query without "data=" raises an index error that the catch turns into the "not
            // valid" dialog.
            String[] split2 = data.getQuery().split("data=");
            if (split2[1] == null) {
                return false;
            }
            // decoded fields: 0 device id, 1 expiry epoch, 3 xla name, 4 method name, 5 link parameter
            split = LinkDecoder.decode(split2[1]).split("\\^");
            // Links whose first field does not match this device's identifier are rejected with
            // the device message.
            if (split[0].equals(o.DeviceIdentifier.deviceId(this))) {
                // Field 1 must parse as a long, or a NumberFormatException reaches the catch; a
                // true result from utilEpochToDate lets the link proceed, and false leads to the
                // expired message.
                if (EpochUtils.utilEpochToDate(Long.valueOf(split[1]).longValue())) {
                    // With an executor present, the script runs in place: pendingArgs and
                    // scriptName are set before startXla is called with the xla name from field 3.
                    if (actionExecutor != null) {
                        String str3 = split[3];
                        String str4 = split[4];
                        actionExecutor.pendingArgs = new String[]{split[5]};
                        actionExecutor.scriptName = str4;
                        actionExecutor.xlaLoading = false;
                        actionExecutor.startXla(str3, "", "trigger");
                        return true;
                    }
                    // Without an executor, the fields are forwarded as extras and finish() ends
                    // this activity, so it does not stay behind LaunchActivity.
                    Intent intent2 = new Intent(this, LaunchActivity.class);
                    intent2.putExtra("deep_link", "true");
                    intent2.putExtra("xlaName", split[3]);
                    intent2.putExtra("methodName", split[4]);
                    intent2.putExtra("link_param", split[5]);
                    startActivity(intent2);
                    finish();
                    return true;
                }
                str = "The link has been expired";
            } else {
                str = "The link not valid for the current device";
            }
            // A rejected link still counts as handled and returns true once the dialog is up.
            deepLinkHandler(str);
            return true;
        } catch (Exception e) {
            if (DebugConfig.enabled) {
                e.printStackTrace();
            }
            deepLinkHandler("The link is not valid");
            return false;
        }
    }

    /**
     * Makes the placeholder image visible (0 is View.VISIBLE) with the splash background, so the
     * dialog appears over it rather than over an empty screen.
     */
    private void deepLinkHandler(String str) {
        ImageView imageView = (ImageView) findViewById(R.id.deeplink_temp_image);
        imageView.setVisibility(0);
        imageView.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_image_splash));
        showDialog(str);
    }

    /**
     * The dialog cannot be cancelled, so its close button is the only way out, and it always
     * restarts LaunchActivity with the "ActivateDev" xla; errors while building the dialog are
     * swallowed and printed only in debug builds.
     */
    private void showDialog(String str) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("");
            builder.setMessage(str);
            builder.setNegativeButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    Intent intent = new Intent(DeepLinkActivity.this, LaunchActivity.class);
                    intent.putExtra("xla", "ActivateDev");
                    intent.putExtra("SplashLaunch", "true");
                    DeepLinkActivity.this.startActivity(intent);
                    DeepLinkActivity.this.finish();
                }
            });
            builder.setCancelable(false);
            builder.show();
        } catch (Exception e) {
            if (DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
    }
}
