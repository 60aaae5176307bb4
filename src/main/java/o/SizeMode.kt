/*
 * Single-method contract turning constraints and percentOfMaxSize into a Long size.
 */
package o

/**
 * Стратегия вычисления размера.
 */
internal interface SizeMode {

    fun computeSize(
        constraints: MandatorySystemGesturesPadding,
        percentOfMaxSize: Int,
    ): Long
}
