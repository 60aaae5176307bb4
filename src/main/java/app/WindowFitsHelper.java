/*
 * Sets whether a window's content fits the system windows. On API 30 and later it uses
 * Window.setDecorFitsSystemWindows; earlier it flips the decor view's system UI flags.
 */
package app;

import android.os.Build;
import android.view.View;
import android.view.Window;

public final class WindowFitsHelper {

    static class LegacyImpl {
        // 0x700: layout stable, hide navigation and fullscreen layout flags.
        static void setSystemUiFlags(Window window, boolean z) {
            View decorView = window.getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            // -1793 is ~1792, so true clears the 0x700 bits and false sets them; all other
            // visibility flags are kept.
            decorView.setSystemUiVisibility(z ? systemUiVisibility & -1793 : systemUiVisibility | 1792);
        }
    }

    static class Api30Impl {
        static void setFitsSystemWindows(Window window, boolean z) {
            window.setDecorFitsSystemWindows(z);
        }
    }

    public static void setFitsSystemWindows(Window window, boolean z) {
        if (Build.VERSION.SDK_INT >= 30) {
            Api30Impl.setFitsSystemWindows(window, z);
        } else {
            LegacyImpl.setSystemUiFlags(window, z);
        }
    }
}
