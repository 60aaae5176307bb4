/*
 * Fills a caller-supplied array with the minimum and maximum fling velocities for the event's
 * device, input source and axis, read from the context's view configuration.
 */
package o;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class TouchInfoProvider implements MotionFlingController.ThresholdCalculator {
    @Override
    public final void calculateThresholds(Context context, int[] thresholds, MotionEvent motionEvent, int axis) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        int deviceId = motionEvent.getDeviceId();
        int source = motionEvent.getSource();
        // Writes index 0 and then index 1, so the array needs at least two slots.
        thresholds[0] = ViewConfigurationHelper.minFlingVelocity(context, viewConfiguration, deviceId, axis, source);
        thresholds[1] = ViewConfigurationHelper.maxFlingVelocity(context, viewConfiguration, deviceId, axis, source);
    }
}
