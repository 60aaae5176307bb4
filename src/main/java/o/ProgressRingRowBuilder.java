/*
 * Builds a full-width TableRow holding an inflated circular progress view, and keeps its
 * ProgressBar and WidgetTextView in public fields so the caller can update them later. It also
 * creates the shared ProgressManager instance if none exists. Any exception during the build
 * returns null instead of a row and is printed only when DebugConfig.enabled is set.
 */
package o;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableRow;

import com.solsafen.xippos.R;
import com.solsafen.xippos.uirenderer.uiset.WidgetTextView;

public final class ProgressRingRowBuilder {
    public WidgetTextView progressText;
    public ProgressBar progressBar;

    public final TableRow createRow(Activity activity) {
        try {
            TableRow tableRow = new TableRow(activity);
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);

            tableRow.setLayoutParams(layoutParams);

            LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
            View childView = inflater.inflate(R.layout.activity_circular, null);
            tableRow.addView(childView);

            // The drawable comes from the child's resources and is set after setMax, replacing the
            // progress drawable from the layout.
            Drawable customDrawable = childView.getResources().getDrawable(
                    R.drawable.cirularshape_1);

            progressBar = (ProgressBar) childView.findViewById(R.id.circularProgressbar);
            progressBar.setProgress(0);   // Main Progress
            progressBar.setSecondaryProgress(100); // Secondary Progress
            // Secondary progress was set to 100 while the max is 30; ProgressBar clamps values
            // above max, so the secondary track shows as full.
            progressBar.setMax(30);
            progressBar.setProgressDrawable(customDrawable);


            progressText = (WidgetTextView) childView.findViewById(R.id.progressText);
            FontLoader.applyFont(activity, progressText, "OpenSans-SemiBold.ttf");


            // Progress and text are reset after the font is applied, so every new row starts empty
            // at 0 of 30.
            progressBar.setProgress(0);
            progressText.setText("");

            // ProgressManager.instance is created here only if no other code has set it; an
            // existing instance is left untouched.
            if (ProgressManager.instance == null) {
                ProgressManager.instance = new ProgressManager(); // creating the shared instance here
            }
            if (ProgressManager.instance != null) {
                boolean debug = DebugConfig.enabled;
                if (ProgressManager.instance == null) {
                    ProgressManager.instance = new ProgressManager(); // creating the shared instance here
                }
            }
            return tableRow;
        } catch (Exception e) {
            if (DebugConfig.enabled) {
                e.printStackTrace();
            }
            // Callers must check for null before adding the row.
            return null;
        }
    }
}
