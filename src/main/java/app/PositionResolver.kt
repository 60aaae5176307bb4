/*
 * Maps a packed two-coordinate value onto the axis's buckets. The value is clamped to a range,
 * then scaled from the constraints spec to the animation spec, and finally looked up in
 * axis.buckets. The mutable constraints and animation specs are read by every method. Scaling
 * happens only when both specs are valid; otherwise values pass through unchanged. revertScale
 * converts in the opposite direction from applyScale.
 */
package app

class PositionResolver(val axis: Axis) {
    var constraints: ScaleSpec? = null
    var animation: ScaleSpec? = null

    fun indexAt(value: Long): Int {
        val scaled = applyScale(clamp(value))
        return axis.buckets.indexAt(scaled)
    }

    fun isWithin(value: Long): Boolean {
        val scaled = applyScale(clamp(value))
        // The bucket is chosen by the y coordinate, and x is then checked against that bucket's
        // bounds, inclusive at both ends.
        val bucket = axis.buckets.bucketAt(OffsetOps.yOf(scaled))
        return OffsetOps.xOf(scaled) >= axis.buckets.lowerBound(bucket) &&
            OffsetOps.xOf(scaled) <= axis.buckets.upperBound(bucket)
    }

    // Converts from constraints to animation when both are valid
    fun applyScale(value: Long): Long {
        val from = constraints?.takeIf { it.isValid }
        // animation is consulted only when constraints is valid, so an invalid constraints spec
        // disables scaling even if animation is valid.
        val to = if (from != null) animation?.takeIf { it.isValid } else null
        return if (from != null && to != null) from.convert(to, value) else value
    }

    // Converts from animation back to constraints when both are valid
    fun revertScale(value: Long): Long {
        val from = constraints?.takeIf { it.isValid }
        val to = if (from != null) animation?.takeIf { it.isValid } else null
        return if (from != null && to != null) to.convert(from, value) else value
    }

    // Keeps both coordinates inside the merged range, or the default one
    private fun clamp(value: Long): Long {
        val active = constraints?.takeIf { it.isValid }
        // The merged range applies only when constraints is valid and animation is set;
        // animation's own validity is not checked here.
        val default = if (active != null) {
            val control = animation
            // If the merge returns null, the default range is used.
            if (control != null) ScaleSpec.merge(control, active, null) ?: FloatRange.DEFAULT else FloatRange.DEFAULT
        } else {
            FloatRange.DEFAULT
        }
        val rawX = OffsetOps.xOf(value)
        // Each axis is clamped on its own; for an x range of 0 to 10, -3 becomes 0, 12 becomes 10
        // and 4 stays 4.
        val x = if (rawX < default.xMin) default.xMin else if (rawX > default.xMax) default.xMax else rawX
        val rawY = OffsetOps.yOf(value)
        val y = if (rawY < default.yMin) default.yMin else if (rawY > default.yMax) default.yMax else rawY
        // The raw float bits of x go into the high 32 bits and those of y into the low 32. The
        // masks stop sign extension of y's bits from overwriting x.
        return OffsetOps.pack(((java.lang.Float.floatToRawIntBits(x).toLong() and 0xFFFFFFFFL) shl 32) or (java.lang.Float.floatToRawIntBits(y).toLong() and 0xFFFFFFFFL))
    }
}
