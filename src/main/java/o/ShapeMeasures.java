/*
 * Exposes two double values, read through getFirst and getSecond.
 */
package o;

public interface ShapeMeasures {
    double getFirst();

    double getSecond();
}
