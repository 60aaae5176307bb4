/*
 * Extends ResultBase with a key of type K, fixed at construction.
 */
package o;

public abstract class KeyedResult<K, T> extends ResultBase<T> {

    private K key;

    public KeyedResult(K key) {
        this.key = key;
    }

}
