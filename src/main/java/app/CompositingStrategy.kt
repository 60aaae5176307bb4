/*
 * Wraps an Int in a value class with three named constants, Auto, Offscreen and ModulateAlpha,
 * valued 0 to 2.
 */
package app

@JvmInline
public value class CompositingStrategy internal constructor(
    private val value: Int
) {
    public companion object {
        public val Auto: CompositingStrategy = CompositingStrategy(0)
        public val Offscreen: CompositingStrategy = CompositingStrategy(1)
        public val ModulateAlpha: CompositingStrategy = CompositingStrategy(2)
    }
}
