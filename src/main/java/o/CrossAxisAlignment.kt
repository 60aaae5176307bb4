/*
 * Maps the free space on a layout's cross axis to a child's offset; the private constructor means
 * only the nested objects and class here can extend it.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

abstract class CrossAxisAlignment private constructor() {

    abstract fun align(
        size: Int,
        layoutDirection: LayoutDirection
    ): Int

    internal object Start : CrossAxisAlignment() {
        /**
         * Mirrors with layout direction: size 40 gives 0 in Ltr and 40 in Rtl, so Start sits on
         * the leading edge either way.
         */
        override fun align(
            size: Int,
            layoutDirection: LayoutDirection
        ) = if (layoutDirection == LayoutDirection.Ltr) 0 else size
    }

    internal object End : CrossAxisAlignment() {
        /**
         * The inverse of Start: size 40 gives 40 in Ltr and 0 in Rtl.
         */
        override fun align(
            size: Int,
            layoutDirection: LayoutDirection
        ) = if (layoutDirection == LayoutDirection.Ltr) size else 0
    }

    internal object Half : CrossAxisAlignment() {
        /**
         * Ignores direction; integer division rounds down, so size 7 gives 3.
         */
        override fun align(
            size: Int,
            layoutDirection: LayoutDirection
        ) = size / 2
    }

    internal class Vertical(
        private val alignment: androidx.compose.ui.Alignment.Vertical
    ) : CrossAxisAlignment() {
        /**
         * Passes 0 as the content size and size as the space, so the offset comes wholly from the
         * wrapped alignment; layoutDirection is unused.
         */
        override fun align(
            size: Int,
            layoutDirection: LayoutDirection
        ) = alignment.align(0, size)

        /**
         * Equality and hashCode both go by the wrapped alignment alone, so two wrappers of the
         * same alignment are interchangeable.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Vertical) return false

            return alignment == other.alignment
        }

        override fun hashCode() = alignment.hashCode()

        override fun toString(): String {
            return "VerticalCrossAxisAlignment(vertical=$alignment)"
        }
    }

    companion object
}
