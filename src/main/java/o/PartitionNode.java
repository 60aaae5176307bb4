/*
 * Declares a partition node over a Commons Math Space, exposing its cut, parent, region, a point's
 * offset and similarity to another node.
 */
package o;

import org.apache.commons.math3.geometry.Point;
import org.apache.commons.math3.geometry.Space;
import org.apache.commons.math3.geometry.partitioning.Region;
import org.apache.commons.math3.geometry.partitioning.SubHyperplane;

public interface PartitionNode<S extends Space> {
    double getOffset(Point<S> point);

    SubHyperplane<S> getCut();

    PartitionNode<S> getParent();

    Region<S> getRegion();

    boolean isSimilarTo(PartitionNode<S> node);
}
