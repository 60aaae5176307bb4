package common;

import o.AppPreferences;
import o.XipApp;

/**
 * The features the POS configuration turns off; hideUserWidgets hides the user-management screens
 * (setting "hideUserWidgets", "true" hides them).
 */
public final class FeatureConfig {
    public boolean hideUserWidgets;

    public static FeatureConfig current() {
        FeatureConfig config = new FeatureConfig();
        XipApp app = XipApp.getInstance();
        if (app != null) {
            config.hideUserWidgets = "true".equals(new AppPreferences(app).prefs.getString("hideUserWidgets", ""));
        }
        return config;
    }
}
