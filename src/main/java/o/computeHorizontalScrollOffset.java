/*
 * constraintlayout-compose's Measurer (published for inline code, so callable from Java) as the
 * scan screens' inline ConstraintLayout builds it: made before the composition's density is known,
 * which the layout hands in through its holder.
 */
package o;

import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.constraintlayout.compose.ConstraintLayoutKt;
import androidx.constraintlayout.compose.ConstraintSet;
import androidx.constraintlayout.compose.Measurer;
import androidx.constraintlayout.compose.State;
import androidx.constraintlayout.compose.ToolingUtilsKt;

import java.util.List;

public class computeHorizontalScrollOffset extends Measurer {
    public final ComposeDensityHolder holder;

    public computeHorizontalScrollOffset() {
        this(new ComposeDensityHolder());
    }

    private computeHorizontalScrollOffset(ComposeDensityHolder holder) {
        super(holder);
        this.holder = holder;
    }

    /** Measurer.performMeasure, returning the packed layout size. */
    public long measure(long constraints, LayoutDirection direction, ConstraintSet set, List measurables, int optimizationLevel) {
        try {
            return (Long) Measurer.class.getMethod("performMeasure-2eBlSMk", long.class, LayoutDirection.class, ConstraintSet.class,
                    List.class, int.class).invoke(this, constraints, direction, set, measurables, optimizationLevel);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Measurer.performLayout. */
    public void place(Placeable.PlacementScope scope, List measurables) {
        performLayout(scope, measurables);
    }

    public static void buildMapping(State state, List measurables) {
        ConstraintLayoutKt.buildMapping(state, measurables);
    }

    /** Semantics: the layout's design info provider. */
    public static void designInfo(SemanticsPropertyReceiver semantics, computeHorizontalScrollOffset measurer) {
        ToolingUtilsKt.setDesignInfoProvider(semantics, measurer);
    }
}
