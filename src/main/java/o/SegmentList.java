/*
 * Mutable list of commons-math BSPTree nodes that callers fill directly through the public field;
 * iteration walks it in list order through the ArrayList iterator.
 */
package o;

import org.apache.commons.math3.geometry.partitioning.BSPTree;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.math3.geometry.Space;

public final class SegmentList<S extends Space> implements Iterable<BSPTree<S>> {
    public List<BSPTree<S>> items = new ArrayList<>();

    @Override
    public final Iterator<BSPTree<S>> iterator() {
        return this.items.iterator();
    }
}
