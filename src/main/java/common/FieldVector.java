package common;

import org.apache.commons.math3.Field;
import org.apache.commons.math3.FieldElement;

/**
 * Vector over the Field from getField. Only multiply has both a ToSelf and a plain form.
 */
public interface FieldVector<T extends FieldElement<T>> {

    T getEntry(int index);
    
    int getDimension();
    
    FieldVector<T> mapAddToSelf(T d);
    
    FieldVector<T> mapSubtractToSelf(T d);
    
    FieldVector<T> mapMultiplyToSelf(T d);

    FieldVector<T> mapMultiply(T d);

    FieldVector<T> mapDivideToSelf(T d);

    FieldVector<T> mapInvToSelf();

    T dotProduct(FieldVector<T> v);

    T[] toArray();

    Field<T> getField();

    void setEntry(int index, T value);

}
