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
}
