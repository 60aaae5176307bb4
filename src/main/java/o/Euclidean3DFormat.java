/*
 * Formats 3D vectors with prefix "{", suffix "}" and separator "; ". Formatting of the three
 * coordinates is left to the base class's formatCoordinates. Both constructors share these
 * delimiters and differ only in the number format.
 */
package o;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.util.Locale;

import org.apache.commons.math3.geometry.Vector;
import org.apache.commons.math3.geometry.euclidean.threed.Euclidean3D;
import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

public final class Euclidean3DFormat extends AbstractVectorFormat<Euclidean3D>
{
    public Euclidean3DFormat() {
        super("{", "}", "; ", defaultNumberFormat());
    }
    
    public Euclidean3DFormat(final NumberFormat numberFormat) {
        super("{", "}", "; ", numberFormat);
    }

    // Default locale format limited to 10 fraction digits.
    private static NumberFormat defaultNumberFormat() {
        // Uses the device's default locale, so the decimal separator follows it.
        final NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
        // Caps output at 10 fraction digits, so 1/3 prints as 0.3333333333.
        numberFormat.setMaximumFractionDigits(10);
        return numberFormat;
    }
    
    @Override
    public final StringBuffer format(final Vector<Euclidean3D> vector, final StringBuffer sb, final FieldPosition fieldPosition) {
        // The cast assumes a Vector3D, and any other Vector<Euclidean3D> throws
        // ClassCastException.
        final Vector3D vector2 = (Vector3D)vector;
        return this.formatCoordinates(sb, fieldPosition, vector2.getX(), vector2.getY(), vector2.getZ());
    }
}
