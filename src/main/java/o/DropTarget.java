/*
 * Widget reference exposing its GroupingWidget field as the constraint widget; update does
 * nothing, and the protected constructor passes null to the base.
 */
package o;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public final class DropTarget extends WidgetReference implements WidgetFacade {
    public ArrayList<Object> items;
    public GroupingWidget ScanResultLauncher;

    @Override
    public final ConstraintWidget getConstraintWidget() {
        return this.ScanResultLauncher;
    }

    @Override
    public final void update() {
    }

    protected DropTarget() {
        super(null);
    }
}
