/*
 * Adds the motion event to the tracker, computes velocity with 1000 as the units value, and
 * returns the velocity for index i.
 */
package app;

import android.view.MotionEvent;
import android.view.VelocityTracker;

public final class PointerVelocityProvider implements VelocitySupport.Calculator {
    @Override
    public final float calculate(VelocityTracker tracker, MotionEvent motionEvent, int i) {
        // The movement is added before computing, so the result includes this event.
        VelocityTrackers.addMovement(tracker, motionEvent);
        VelocityTrackers.computeCurrentVelocity(tracker, 1000);
        return VelocityTrackers.getVelocity(tracker, i);
    }
}
