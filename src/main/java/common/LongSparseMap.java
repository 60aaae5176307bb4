/*
 * A map from long keys to values (androidx.collection's LongSparseArray), under the name some of
 * the SDKs' DAO code builds its relation maps with.
 */
package common;

public class LongSparseMap<E> extends androidx.collection.LongSparseArray<E> {

    public LongSparseMap() {
        super(10);
    }
}
