/*
 * Holds a WidgetFrame together with two groups of per-widget settings, Params and Defaults, each
 * created with fixed starting values. The frame is either passed to the constructor or is a new
 * empty one, and toString reports its edges.
 */
package app;

import androidx.constraintlayout.core.state.WidgetFrame;

public final class AnimatedWidget {
    public WidgetFrame frame = new WidgetFrame();
    Params params = new Params();
    Defaults defaults = new Defaults();

    public AnimatedWidget() {
    }

    public AnimatedWidget(WidgetFrame frame) {
        this.frame = frame;
    }

    @Override
    public final String toString() {
        // Prints the edges in the order top, left, bottom, right, so a frame with top 0, left 10,
        // bottom 50 and right 90 gives "0, 10, 50, 90".
        return new StringBuilder().append(this.frame.top).append(", ").append(this.frame.left).append(", ").append(this.frame.bottom).append(", ").append(this.frame.right).toString();
    }

    public static final class Defaults {
        public int visibility = 4;
        private int visibilityMode = 0;
        public float alpha = 1.0f;
        public float progress = Float.NaN;
    }

    public static final class Params {
        public int relativeTo = -1;
        public int angle = 0;
        public String easing = null;
        public int arcMode = -1;
        public int drawMode = 0;
        private float stagger = Float.NaN;
        private int polarRelativeTo = -1;
        public float rotation = Float.NaN;
        private float phase = Float.NaN;
        private int steps = -1;
        private String interpolator = null;
        private int interpolatorType = -3;
        private int interpolatorId = -1;
    }
}
