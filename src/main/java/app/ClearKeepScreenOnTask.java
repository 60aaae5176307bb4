/*
 * Clears the keep-screen-on window flag on the activity held by the given Common, so the screen
 * may turn off again.
 */
package app;

import o.Common;

public final class ClearKeepScreenOnTask implements Runnable {
    private Common common;

    public ClearKeepScreenOnTask(Common common2) {
        this.common = common2;
    }

    @Override
    public final void run() {
        // 128 = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        this.common.activity.getWindow().clearFlags(128);
    }
}
