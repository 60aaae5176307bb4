/*
 * Immutable holder for two commons-math sub-hyperplanes and a node set of the same space type S;
 * it only stores them.
 */
package o;

import org.apache.commons.math3.geometry.Space;
import org.apache.commons.math3.geometry.partitioning.NodesSet;
import org.apache.commons.math3.geometry.partitioning.SubHyperplane;

public final class SpaceTriple<S extends Space> {

    final SubHyperplane<S> first;

    final SubHyperplane<S> second;

    public final NodesSet<S> third;

    /**
     * The argument named rotation is stored as second; no argument is checked for null.
     */
    SpaceTriple(final SubHyperplane<S> first,
                final SubHyperplane<S> rotation,
                final NodesSet<S> third) {
        this.first  = first;
        this.second = rotation;
        this.third  = third;
    }

}
