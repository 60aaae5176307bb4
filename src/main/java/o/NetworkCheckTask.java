/*
 * Timer task that posts a NetworkCheckRunnable, built from itself, to the converter's activity UI
 * thread, but only while that activity is not closing.
 */
package o;

import java.util.TimerTask;

final class NetworkCheckTask extends TimerTask
{
    PendingResultUtil$ResultConverter converter;
    
    NetworkCheckTask(final PendingResultUtil$ResultConverter converter) {
        this.converter = converter;
    }
    
    @Override
    public final void run() {
        if (!ViewUtils.isClosing(this.converter.activity)) {
            this.converter.activity.runOnUiThread(new NetworkCheckRunnable(this));
        }
    }
}
