package o;

import android.app.Activity;
import android.graphics.Rect;

/** Screen measures of the host. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** The height taken above the activity's content (the status bar), where overlays start. */
    public static int getScreenOffset(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /** The density bucket that XLA images are named after ("logo_xhdpi"): ldpi ... xxxhdpi. */
    public static String getDensitySuffix(Activity activity) {
        int dpi = activity.getResources().getDisplayMetrics().densityDpi;
        return dpi <= 120 ? "ldpi" : dpi <= 160 ? "mdpi" : dpi <= 240 ? "hdpi" : dpi <= 320 ? "xhdpi"
                : dpi <= 480 ? "xxhdpi" : "xxxhdpi";
    }
}
