package o;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

/**
 * applyTo writes into the given ConstraintWidget; reset takes no widget.
 */
public interface ConstraintWidgetUpdater
{
    void applyTo(final ConstraintWidget p0);
    
    void reset();
}
