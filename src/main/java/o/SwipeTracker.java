/*
 * Holds touch-tracking state for a scroll host: pointer ids, a velocity tracker, the last
 * velocity, and pluggable event handling and velocity calculation. The public constructor fills in
 * default strategies; the private one takes both as arguments.
 */
package o;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;

public final class SwipeTracker {
    public final Context context;
    /**
     * Passed as a mutable array to EventHandler.handle, which can update it in place.
     */
    public final int[] bounds = new int[] { Integer.MAX_VALUE, 0 };
    public final ScrollHost insertListener;
    public final EventHandler handler;
    public final VelocityCalculator calculator;
    public VelocityTracker velocityTracker;
    public float velocity;
    /**
     * These pointer fields stay -1 until a pointer is recorded.
     */
    public int activePointerId = -1;
    public int secondaryPointerId = -1;
    public int pointerIndex = -1;

    private SwipeTracker(Context context, ScrollHost recyclerView, EventHandler eventHandler, VelocityCalculator velocityCalculator) {
        super();
        this.context = context;
        this.insertListener = recyclerView;
        this.handler = eventHandler;
        this.calculator = velocityCalculator;
    }

    public SwipeTracker(Context context, ScrollHost recyclerView) {
        this(context, recyclerView, new DefaultEventHandler(), new DefaultVelocityCalculator());
    }

    public interface VelocityCalculator {
        float calculate(VelocityTracker velocityTracker, MotionEvent event, int pointerIndex);
    }

    public interface EventHandler {
        void handle(Context context, int[] bounds, MotionEvent event, int pointerId);
    }
}
