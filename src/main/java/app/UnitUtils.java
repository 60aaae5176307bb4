package app;

import android.content.Context;

/** Density-independent pixels to pixels for the screen builders. */
public final class UnitUtils {
    private UnitUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
