/*
 * Abstract base that holds a depth, a name, ten-slot int and float arrays and a child finder;
 * toString returns only the name.
 */
package o;

import java.text.DecimalFormat;

public abstract class StackEntry {
    public VisibleChildFinder visibleChildFinder;
    private int depth;
    private String name;
    private int[] intValues;
    private float[] floatValues;

    public StackEntry() {
        // Both arrays have a fixed size of ten slots each.
        intValues = new int[10];
        floatValues = new float[10];
    }

    @Override
    public String toString() {
        String s = name;
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        return s;
    }
}
