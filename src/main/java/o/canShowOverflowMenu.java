/*
 * A map from long keys to values: androidx.collection's LongSparseArray under the name the SDKs'
 * generated relation code uses, with the renamed members it calls (size, keyAt, valueAt, put,
 * clear, get).
 */
package o;

import androidx.collection.LongSparseArray;

public class canShowOverflowMenu<E> extends LongSparseArray<E> {

    public canShowOverflowMenu(int initialCapacity) {
        super(initialCapacity);
    }

    /** size(). */
    public int valueOf() {
        return size();
    }

    /** keyAt(index). */
    public long RemoteActionCompatParcelizer(int index) {
        return keyAt(index);
    }

    /** valueAt(index). */
    public E valueOf(int index) {
        return valueAt(index);
    }

    /** put(key, value). */
    public void RemoteActionCompatParcelizer(long key, E value) {
        put(key, value);
    }

    /** clear(). */
    public void RemoteActionCompatParcelizer() {
        clear();
    }

    /** get(key). */
    public E values(long key) {
        return get(key);
    }
}
