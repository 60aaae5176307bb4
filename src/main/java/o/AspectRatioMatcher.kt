/*
 * Decides whether a Size has a given aspect ratio and ranks ratios against a wanted one. Matching
 * accepts an exact ratio, or, for sizes of at least a minimum area (VGA by default), dimensions
 * that rounding to a multiple of 16 could explain within 16 pixels. RatioComparator maps every
 * ratio to a rectangle sharing one side with a reference frame, then orders ratios by how those
 * rectangles cover the wanted ratio's rectangle.
 */
package o

import android.graphics.RectF
import android.util.Rational
import android.util.Size
import androidx.camera.core.internal.utils.SizeUtil
import java.util.Comparator

class AspectRatioMatcher {
    companion object {
        @JvmField
        val FOUR_THREE = Rational(4, 3)
        @JvmField
        val THREE_FOUR = Rational(3, 4)
        @JvmField
        val SIXTEEN_NINE = Rational(16, 9)
        @JvmField
        val NINE_SIXTEEN = Rational(9, 16)

        @JvmStatic
        fun matches(size: Size, rational: Rational?): Boolean {
            return matchesWithin(size, rational, SizeUtil.RESOLUTION_VGA)
        }

        @JvmStatic
        fun matchesWithin(size: Size, rational: Rational?, minSize: Size): Boolean {
            if (rational == null) {
                return false
            }

            // An exact ratio match returns true before the area check, so sizes smaller than
            // minSize can still match.
            if (rational == Rational(size.width, size.height)) {
                return true
            }

            return if (SizeUtil.getArea(size) < SizeUtil.getArea(minSize)) {
                false
            } else {
                isValidSize(size, rational)
            }
        }

        // Accepts sizes whose dimensions may have been rounded to a multiple of 16.
        private fun isValidSize(size: Size, ratio: Rational): Boolean {
            val invertedRatio = Rational(ratio.denominator, ratio.numerator)
            val width = size.width
            val height = size.height
            // Either side may have been padded, so the height is tried 16 smaller first. Example:
            // 1920x1088 at 16:9 gives 1072*16/9 ≈ 1905.8, inside (1904, 1936), so it matches.
            if (width % 16 == 0 && height % 16 == 0) {
                return checkDimension((height - 16).coerceAtLeast(0), width, ratio) ||
                        checkDimension((width - 16).coerceAtLeast(0), height, invertedRatio)
            }

            if (width % 16 == 0) {
                return checkDimension(height, width, ratio)
            }

            return if (height % 16 == 0) {
                checkDimension(width, height, invertedRatio)
            } else {
                // Neither side is a multiple of 16, so no rounding can explain the mismatch.
                false
            }
        }

        // Whether dimension1 scaled by the ratio lies within 16 of dimension2.
        private fun checkDimension(dimension1: Int, dimension2: Int, ratio: Rational): Boolean {
            // Callers here only pass a dimension2 already checked to be a multiple of 16.
            if (dimension2 % 16 != 0) {
                throw IllegalArgumentException()
            }

            val requiredDimension2 = (dimension1 * ratio.numerator).toDouble() / ratio.denominator
            return requiredDimension2 > (dimension2 - 16).coerceAtLeast(0) &&
                    requiredDimension2 < dimension2 + 16
        }
    }

    class RatioComparator(private val ratio: Rational, target: Rational?) : Comparator<Rational> {
        private val target: Rational
        private val targetRect: RectF

        init {
            // target must be set before toRect runs, since toRect scales against it; a null target
            // falls back to 4:3.
            this.target = target ?: FOUR_THREE
            targetRect = toRect(ratio)
        }

        override fun compare(lhs: Rational, rhs: Rational): Int {
            if (lhs == rhs) {
                return 0
            }

            val lhsRect = toRect(lhs)
            val rhsRect = toRect(rhs)
            val lhsFits = fitsWithin(lhsRect, targetRect)
            val rhsFits = fitsWithin(rhsRect, targetRect)

            if (lhsFits && rhsFits) {
                // Both cover the wanted rectangle: the smaller area sorts first.
                return Math.signum(lhsRect.width() * lhsRect.height() - rhsRect.width() * rhsRect.height()).toInt()
            } else if (lhsFits) {
                return -1
            } else if (rhsFits) {
                return 1
            }

            // Neither covers it: the one overlapping it more sorts first.
            return -Math.signum(overlapArea(lhsRect, targetRect) - overlapArea(rhsRect, targetRect)).toInt()
        }

        private fun toRect(rational: Rational): RectF {
            // Example with target 4:3: 16:9 is wider, giving 4 x 2.25; 3:4 is narrower, giving
            // 2.25 x 3.
            return when {
                rational.toFloat() == target.toFloat() -> RectF(0f, 0f, target.numerator.toFloat(), target.denominator.toFloat())
                rational.toFloat() > target.toFloat() -> {
                    val adjustedNumerator = (rational.denominator * target.numerator.toFloat()) / rational.numerator
                    RectF(0f, 0f, target.numerator.toFloat(), adjustedNumerator)
                }
                else -> {
                    val adjustedDenominator = (rational.numerator * target.denominator.toFloat()) / rational.denominator
                    RectF(0f, 0f, adjustedDenominator, target.denominator.toFloat())
                }
            }
        }

        private fun fitsWithin(rect1: RectF, rect2: RectF): Boolean {
            return rect1.width() >= rect2.width() && rect1.height() >= rect2.height()
        }

        private fun overlapArea(rect1: RectF, rect2: RectF): Float {
            // All rectangles start at the origin, so the overlap is the smaller width times the
            // smaller height.
            val width = if (rect1.width() < rect2.width()) rect1.width() else rect2.width()
            val height = if (rect1.height() < rect2.height()) rect1.height() else rect2.height()
            return width * height
        }
    }
}
