/*
 * Singleton commons-math Field over Decimal64 values: getInstance returns the one shared instance,
 * and its zero and one are Decimal64's own constants, so none are built per call.
 */
package o;

import org.apache.commons.math3.FieldElement;
import org.apache.commons.math3.Field;
import org.apache.commons.math3.util.Decimal64;

public final class Decimal64Field implements Field {
    private static final Decimal64Field INSTANCE = new Decimal64Field();

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private Decimal64Field(){
    }

    public static final Decimal64Field getInstance() {
        return INSTANCE;
    }

    @Override
    public final Class<? extends FieldElement<Decimal64>> getRuntimeClass() {
        return Decimal64.class;
    }

    @Override
    public final Object getOne() {
        return Decimal64.ONE;
    }

    @Override
    public final Object getZero() {
        return Decimal64.ZERO;
    }
}
