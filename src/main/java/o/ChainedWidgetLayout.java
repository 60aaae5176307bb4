/*
 * Holds chain layout settings for a helper widget: per-side anchors default to -1, biases default
 * to 0.5, and the hard and soft states default to 2. Applying it runs the inherited apply on the
 * solver system and then clears needsUpdate.
 */
package o;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public final class ChainedWidgetLayout extends LayoutHelperWidget {
    private float baselineBias = 0.5f;
    private float bottomBias = 0.5f;
    private float centerBias = 0.5f;
    private ConstraintWidget[] sortedWidgets = null;
    private ArrayList<ReferenceEntry> entries = new ArrayList<>();
    private int margin = 0;
    private int baselineAnchor = -1;
    private int mode = 0;
    private int lastIndex = -1;
    private int leftAnchor = -1;
    private float leftBias = 0.5f;
    private int topAnchor = -1;
    private float topBias = 0.5f;
    private int rightAnchor = -1;
    private float rightBias = 0.5f;
    private int bottomAnchor = -1;
    private int centerAnchor = -1;
    private int hardState = 2;
    private int softState = 2;
    private int groupCount = 0;
    private int sizeType = 0;
    private int[] indices = null;
    private ConstraintWidget[] widgets = null;
    private int count = 0;

    /**
     * Holds one int index; entries starts as an empty list of these.
     */
    final class ReferenceEntry {
        int index;

        ReferenceEntry() {
        }
    }

    @Override
    public final void apply(SolverSystem system, boolean enabled) {
        super.apply(system, enabled);
        if (this.parent != null) {
            boolean reversed = ((LayoutContainer) this.parent).reversed;
        }
        if (this.entries.size() > 0) {
            int firstIndex = this.entries.get(0).index;
        }
        // Cleared only after the superclass apply returns, so the flag stays set if that call
        // throws.
        this.needsUpdate = false;
    }
}
