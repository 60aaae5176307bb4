/*
 * Places a limit at a reference angle on the one-dimensional circle for space partitioning: it
 * measures signed offsets from that angle, compares orientation through its inside flag, and
 * builds whole-plane and whole-space regions.
 */
package common;

import org.apache.commons.math3.geometry.Point;
import org.apache.commons.math3.geometry.partitioning.Region;
import org.apache.commons.math3.geometry.spherical.oned.ArcsSet;
import org.apache.commons.math3.geometry.spherical.oned.S1Point;
import org.apache.commons.math3.geometry.spherical.oned.Sphere1D;

public final class AngleLimit implements PartitionPlane<Sphere1D> {
    public S1Point reference;
    private double tolerance;
    public boolean inside;

    public final double getOffset(Point<Sphere1D> point) {
        // The offset is the reference angle minus the point's angle, so a reference of 1.0 and a
        // point at 1.5 give -0.5.
        return -(((S1Point) point).getAlpha() - reference.getAlpha());
    }

    public final boolean sameOrientationAs(
            PartitionPlane<Sphere1D> topDivider) {
        // The cast throws unless the other plane is also an AngleLimit.
        boolean otherInside = ((AngleLimit) topDivider).inside;
        return inside == otherInside;
    }


    public final PlaneSegment wholePlane() {
        return new AngleSegment(this, null);
    }

    public final Region wholeSpace() {
        return new ArcsSet(this.tolerance);
    }


    public final PartitionPlane copySelf() {
        return this;
    }
}
