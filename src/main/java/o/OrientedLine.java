package o;

import org.apache.commons.math3.geometry.Point;
import org.apache.commons.math3.geometry.euclidean.twod.Euclidean2D;
import org.apache.commons.math3.geometry.euclidean.twod.Vector2D;
import org.apache.commons.math3.geometry.partitioning.Region;
import org.apache.commons.math3.util.MathArrays;

/**
 * This class represents an oriented hyperplane in a two-dimensional Euclidean Space.
 *
 */
public final class OrientedLine implements Hyperplane<Euclidean2D> {

    /** Tolerance handed to the regions built from this line. */
    final double tolerance;

    /** Direction angle. */
    double angle;

    /** Cosine of the direction angle. */
    double cos;

    /** Sine of the direction angle. */
    double sin;

    /** Signed offset of the origin from the line. */
    double offset;

    /** Linked line, detached whenever a line is built from two points. */
    private OrientedLine next;

    /** Build a line through two points.
     * @param p1 first point belonging to the hyperplane
     * @param p2 second point belonging to the hyperplane
     * @param tolerance tolerance handed to the regions built from this line
     */
    public OrientedLine(final Vector2D p1,
                        final Vector2D p2,
                        final double tolerance) {
        if (next != null) {
            next.next = null;
        }
        next = null;

        final double dx = p2.getX() - p1.getX();
        final double dy = p2.getY() - p1.getY();
        final double norm  = FastMath.hypot(dx, dy);
        // Coincident points give no direction, so this falls back to the horizontal line through
        // p1, where y equals p1's y.
        if (norm == 0) {
            angle = 0;
            cos   = 1;
            sin   = 0;
            offset = p1.getY();
        } else {
            // This keeps the angle within [0, 2π]. For example, p1=(0,0) and p2=(0,1) give
            // atan2(-1,-0)=-π/2, which yields an angle of π/2.
            angle = Math.PI + FastMath.atan2(-dy, -dx);
            cos   = dx / norm;
            sin   = dy / norm;
            // Example: p1=(0,1), p2=(1,1) gives norm 1 and offset 1*1-0*1=1, so the line is y=1.
            offset = MathArrays.linearCombination(p2.getX(), p1.getY(),
                    -p1.getX(), p2.getY()) / norm;
        }
        this.tolerance = tolerance;

    }

    /** Copy constructor; the direction angle is normalized.
     * @param original hyperplane to copy
     */
    public OrientedLine(final OrientedLine original) {
        angle  = original.angle - 6.283185307179586 * Math.floor((original.angle + Math.PI - Math.PI) / 6.283185307179586);
        // Only the angle is normalized; cos, sin and offset are copied unchanged.
        cos    = original.cos;
        sin    = original.sin;
        offset = original.offset;
        tolerance = original.tolerance;
        // A copy starts with no linked line.
        next = null;
    }

    /** {@inheritDoc} */
    @Override
    public Hyperplane copySelf() {
        return new OrientedLine(this);
    }

    /**  {@inheritDoc} */
    @Override
    public double getOffset(final Point<Euclidean2D> point) {
        final Vector2D p2 = (Vector2D) point;
        // Computes sin*x - cos*y + offset. It is zero on the line and its sign gives the side. For
        // y=1 (sin 0, cos 1, offset 1), the point (5,3) gives -2.
        return MathArrays.linearCombination(sin, p2.getX(), -cos, p2.getY(), 1.0, offset);
    }

    /**  {@inheritDoc} */
    @Override
    public boolean sameOrientationAs(final Hyperplane<Euclidean2D> other) {
        final OrientedLine otherL = (OrientedLine) other;
        // The directions count as the same when their dot product is non-negative, so
        // perpendicular lines also count as the same orientation.
        return MathArrays.linearCombination(sin, otherL.sin, cos, otherL.cos) >= 0.0;
    }

    /** {@inheritDoc} */
    @Override
    public Region wholeSpace() {
        return new HyperplaneRegion(tolerance);
    }

    /** {@inheritDoc}. */
    @Override
    public Transform getTransform() {
        return new SubLine(this, new OffsetTransform(tolerance));
    }
}
