/*
 * Formats a one-dimensional Euclidean vector as its single coordinate wrapped in braces, using
 * either a supplied number format or a default-locale one.
 */
package o;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.util.Locale;

import org.apache.commons.math3.geometry.Vector;
import org.apache.commons.math3.geometry.euclidean.oned.Euclidean1D;
import org.apache.commons.math3.geometry.euclidean.oned.Vector1D;

public final class Vector1DTextFormat extends CoordinateFormat<Euclidean1D> {
    public Vector1DTextFormat() {
        // Uses braces as prefix and suffix and "; " as the separator.
        super("{", "}", "; ", createFormat());
    }

    public Vector1DTextFormat(NumberFormat format) {
        super("{", "}", "; ", format);
    }

    // Default-locale number format with up to ten fraction digits.
    private static NumberFormat createFormat() {
        NumberFormat result = NumberFormat.getInstance(Locale.getDefault());
        result.setMaximumFractionDigits(10);
        return result;
    }

    @Override
    public final StringBuffer format(Vector<Euclidean1D> vector, StringBuffer stringBuffer, FieldPosition fieldPosition) {
        // Other Vector implementations fail the Vector1D cast with ClassCastException; only the x
        // coordinate is written.
        return formatCoordinates(stringBuffer, fieldPosition, ((Vector1D) vector).getX());
    }
}
