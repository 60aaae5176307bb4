/*
 * Helper widget for the constraint solver that carries edge insets, in start and end forms as well
 * as resolved left and right values, plus measured-size state and a reusable BasicMeasure.Measure;
 * every field starts at zero, false or null except that Measure object.
 */
package app;

import androidx.constraintlayout.solver.widgets.HelperWidget;
import androidx.constraintlayout.solver.widgets.analyzer.BasicMeasure;

public final class MeasuringWidget extends HelperWidget {
    private int insetTop = 0;
    private int insetBottom = 0;
    private int insetLeft = 0;
    private int insetRight = 0;
    private int insetStart = 0;
    private int insetEnd = 0;
    private int resolvedInsetLeft = 0;
    private int resolvedInsetRight = 0;
    public boolean needsMeasure = false;
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    private BasicMeasure.Measure measure = new BasicMeasure.Measure();
    private BasicMeasure.Measurer measurer = null;
}
