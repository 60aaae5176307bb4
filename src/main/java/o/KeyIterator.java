/*
 * Iterates a LinkedTreeMap by taking the next node from the base iterator and returning that
 * node's ReaderException field.
 */
package o;

import com.google.gson.internal.LinkedTreeMap;

public final class KeyIterator extends LinkedTreeMap.HWType {
    private LinkedTreeMap.valueOf nextNode;

    public KeyIterator(LinkedTreeMap.valueOf source) {
        source.this$0.super();
        this.nextNode = source;
    }

    public final Object next() {
        return HWType().ReaderException;
    }
}
