package app;

import android.app.Activity;
import android.widget.RelativeLayout;

/** Layout params of the screen builders' views: each placed below the view with the given id. */
public final class LayoutParamsFactory {
    private LayoutParamsFactory() {
    }

    public static RelativeLayout.LayoutParams below(int belowId) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.BELOW, belowId);
        return params;
    }

    /** A title: full width, centered, 15dp above it. */
    public static RelativeLayout.LayoutParams titleParams(int belowId, Activity activity) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(RelativeLayout.BELOW, belowId);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = UnitUtils.dpToPx(activity, 15);
        return params;
    }

    public static RelativeLayout.LayoutParams labelParams(int belowId) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(RelativeLayout.BELOW, belowId);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return params;
    }

    public static RelativeLayout.LayoutParams imageParams(int belowId) {
        RelativeLayout.LayoutParams params = below(belowId);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return params;
    }

    /** A button: full width less 20dp a side when filled, else wrapped; centered. */
    public static RelativeLayout.LayoutParams buttonParams(Activity activity, int belowId, boolean filled) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(filled ? -1 : -2, -2);
        params.addRule(RelativeLayout.BELOW, belowId);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int margin = UnitUtils.dpToPx(activity, filled ? 20 : 10);
        params.setMargins(margin, margin / 2, margin, 0);
        return params;
    }

    /** A full-width view (wrapped when wrap is true) below the view belowId. */
    public static RelativeLayout.LayoutParams create(int belowId, boolean wrap) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wrap ? -2 : -1, -2);
        params.addRule(RelativeLayout.BELOW, belowId);
        return params;
    }
}
