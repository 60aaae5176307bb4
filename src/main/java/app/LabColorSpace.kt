/*
 * Converts colours between a three-component Lab space and XYZ using the WhitePoints reference
 * white. Inputs are clamped first: component 0 to 0..100 and the others to -128..128, the same
 * ranges getMinValue and getMaxValue report. Lab to XYZ cubes each value above a threshold and
 * uses a straight line below it. XYZ to Lab takes cube roots above a threshold and a linear form
 * below. toXyz and fromXyz overwrite the array they are given and return it.
 */
package app

class LabColorSpace(
    name: String,
) : ColorSpaceBase(
    name, ColorModelType.lab(), 15
) {
    override fun toXyz(v: FloatArray): FloatArray {
        v[0] = MathUtils.clamp(v[0], 0.0f, 100.0f)
        v[1] = MathUtils.clamp(v[1], -128.0f, 128.0f)
        v[2] = MathUtils.clamp(v[2], -128.0f, 128.0f)

        // For v = [50, 0, 0], l = 66 / 116 ≈ 0.569, which is above 0.20689656, so its cube ≈ 0.184
        // is scaled by the white point entry.
        val l: Float = (v[0] + 16.0f) / 116.0f
        var n: Float

        var y = l - (v[2] * 0.005f)
        var x = l + (v[1] * 0.002f)
        var z = l

        n = if (x > 0.20689656f) {
            x * x * x
        } else {
            // Below the threshold the cube is replaced by a line; for example, x = 0.1 gives
            // 0.12841855 × (0.1 − 0.13793103) ≈ −0.00487.
            0.12841855f * (x - 0.13793103f)
        }

        x = WhitePoints.referenceWhite().get(0) * n
        n = if (z > 0.20689656f) {
            z * z * z
        } else {
            0.12841855f * (z - 0.13793103f)
        }

        z = WhitePoints.referenceWhite().get(1) * n
        n = if (y > 0.20689656f) {
            y * y * y
        } else {
            0.12841855f * (y - 0.13793103f)
        }

        y = WhitePoints.referenceWhite().get(2) * n

        // Each v[i] ends up scaled by white point entry i: x by 0, z by 1 and y by 2.
        v[0] = x
        v[1] = z
        v[2] = y
        return v
    }

    // Packs x into the high and y into the low 32 bits of the result.
    override fun toXy(l: Float, a: Float, b: Float): Long {
        val fy: Float = (MathUtils.clamp(l, 0.0f, 100.0f) + 16.0f) / 116.0f
        val fx: Float = MathUtils.clamp(a, -128.0f, 128.0f) * 0.002f + fy

        val x = if (fx > 0.20689656f) {
            fx * fx * fx
        } else {
            0.12841855f * (fx - 0.13793103f)
        }

        val y = if (fy > 0.20689656f) {
            fy * fy * fy
        } else {
            0.12841855f * (fy - 0.13793103f)
        }

        val xBits = (x * WhitePoints.referenceWhite().get(0)).toRawBits().toLong()
        val yBits = (y * WhitePoints.referenceWhite().get(1)).toRawBits().toLong()
        // toLong sign-extends a negative raw-bit Int, so masking yBits to 32 bits keeps those
        // extension bits out of the high half that holds x.
        return (yBits and 0xffffffffL) or (xBits shl 32)
    }

    /**
     * Computes only the third output, from l and b, with the same clamp and threshold steps as
     * toXyz.
     */
    override fun toZ(l: Float, a: Float, b: Float): Float {
        val bClamped = MathUtils.clamp(b, -128.0f, 128.0f)
        var y = (MathUtils.clamp(l, 0.0f, 100.0f) + 16.0f) / 116.0f - (bClamped * 0.005f)

        y = if (y > 0.20689656f) {
            y * y * y
        } else {
            0.12841855f * (y - 0.13793103f)
        }

        return WhitePoints.referenceWhite().get(2) * y
    }

    /**
     * Each XYZ value is divided by its white point entry and mapped through a cube root or the
     * linear form; the results are then clamped into the three components and handed to packColor
     * with alpha and the target colorSpace.
     */
    override fun xyzaToColor(x: Float, y: Float, z: Float, alpha: Float, colorSpace: ColorSpaceBase): Long {
        var fx: Float = x / WhitePoints.referenceWhite().get(0)
        val fy: Float = y / WhitePoints.referenceWhite().get(1)
        val fz: Float = z / WhitePoints.referenceWhite().get(2)

        fx = if (fx > 0.008856452f) {
            Math.pow(fx.toDouble(), (1.0f / 3.0f).toDouble()).toFloat()
        } else {
            7.787037f * fx + 0.13793103f
        }

        val l: Float = if (fy > 0.008856452f) {
            Math.pow(fy.toDouble(), (1.0f / 3.0f).toDouble()).toFloat()
        } else {
            7.787037f * fy + 0.13793103f
        }

        val m: Float = if (fz > 0.008856452f) {
            Math.pow(fz.toDouble(), (1.0f / 3.0f).toDouble()).toFloat()
        } else {
            7.787037f * fz + 0.13793103f
        }

        // When y equals its white point entry, fy = 1, so l = 1 and the first component is 116 −
        // 16 = 100, the top of its range.
        return packColor(
            MathUtils.clamp(116.0f * l - 16.0f, 0.0f, 100.0f),
            MathUtils.clamp(500.0f * (fx - l), -128.0f, 128.0f),
            MathUtils.clamp(200.0f * (l - m), -128.0f, 128.0f),
            alpha, colorSpace
        )
    }

    /**
     * Uses the same conversion as xyzaToColor but writes the results back into v instead of
     * packing them.
     */
    override fun fromXyz(v: FloatArray): FloatArray {
        var x: Float = v[0] / WhitePoints.referenceWhite().get(0)
        val y: Float = v[1] / WhitePoints.referenceWhite().get(1)
        val z: Float = v[2] / WhitePoints.referenceWhite().get(2)

        x = if (x > 0.008856452f) {
            Math.pow(x.toDouble(), (1.0f / 3.0f).toDouble()).toFloat()
        } else {
            7.787037f * x + 0.13793103f
        }

        val l = if (y > 0.008856452f) {
            Math.pow(y.toDouble(), (1.0f / 3.0f).toDouble()).toFloat()
        } else {
            7.787037f * y + 0.13793103f
        }

        val m: Float = if (z > 0.008856452f) {
            Math.pow(z.toDouble(), (1.0f / 3.0f).toDouble()).toFloat()
        } else {
            7.787037f * z + 0.13793103f
        }

        v[0] = MathUtils.clamp(116.0f * l - 16.0f, 0.0f, 100.0f)
        v[1] = MathUtils.clamp(500.0f * (x - l), -128.0f, 128.0f)
        v[2] = MathUtils.clamp(200.0f * (l - m), -128.0f, 128.0f)

        return v
    }

    override fun getMaxValue(component: Int): Float {
        // Every index other than 0, including out-of-range ones, reports 128.
        return if (component == 0) 100.0f else 128.0f
    }

    override fun getMinValue(component: Int): Float {
        return if (component == 0) 0f else -128.0f
    }
}
