/*
 * Shows the app name followed by the installed version name as the activity's whole content, in
 * one plain text view.
 */
package o;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.solsafen.xippos.R;

import core.BaseActivity;

/** The drawer's "About Us" page: the point of sale's name and version. */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // If the package lookup fails, the version stays empty, so the text is the app name and a
        // trailing space; the stack trace prints only under DebugConfig.enabled.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            if (DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
        text.setText(getString(R.string.app_name) + " " + version);
        setContentView(text);
    }
}
