package core;

import android.app.Activity;

/** The dashboard's widget area (its utility and dashboard widgets) for the activity that shows them. */
public class WidgetRenderer {
    final Activity activity;

    public WidgetRenderer(Activity activity) {
        this.activity = activity;
    }
}
