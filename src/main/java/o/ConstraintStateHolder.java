/*
 * Holds one element's constraint settings for a ConstraintLayout solver State: chain styles,
 * biases, margins, margins used when a target is gone, anchor targets and two dimensions. The
 * constructor sets only the dimensions and the state, and every other field keeps its declared
 * default.
 */
package o;

import androidx.constraintlayout.solver.state.Dimension;
import androidx.constraintlayout.solver.state.State;

public class ConstraintStateHolder {
    private int horizontalStyle = 0;
    private int verticalStyle = 0;
    /**
     * A bias of 0.5 places the element midway between its two opposing anchors.
     */
    private float horizontalBias = 0.5F;
    private float verticalBias = 0.5F;
    private int leftMargin = 0;
    private int rightMargin = 0;
    private int startMargin = 0;
    private int endMargin = 0;
    private int topMargin = 0;
    private int bottomMargin = 0;
    private int leftGoneMargin = 0;
    private int rightGoneMargin = 0;
    private int startGoneMargin = 0;
    private int endGoneMargin = 0;
    private int topGoneMargin = 0;
    private int bottomGoneMargin = 0;
    /**
     * Anchor targets start null, meaning no connection on that side.
     */
    private Object leftToLeft = null;
    private Object leftToRight = null;
    private Object rightToLeft = null;
    private Object rightToRight = null;
    private Object startToStart = null;
    private Object startToEnd = null;
    private Object endToStart = null;
    private Object endToEnd = null;
    private Object topToTop = null;
    private Object topToBottom = null;
    private Object bottomToTop = null;
    private Object bottomToBottom = null;
    private Object baselineToBaseline = null;
    private State.Constraint constraint = null;
    private Dimension horizontalDimension;
    private Dimension verticalDimension;
    final State state;

    /**
     * Both dimensions start as Fixed over WRAP_DIMENSION rather than null.
     */
    public ConstraintStateHolder(State state) {
        Object horizontalDefault = Dimension.WRAP_DIMENSION;
        horizontalDimension = Dimension.Fixed(horizontalDefault);
        Object verticalDefault = Dimension.WRAP_DIMENSION;
        verticalDimension = Dimension.Fixed(verticalDefault);
        this.state = state;
    }
}
