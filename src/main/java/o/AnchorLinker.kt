/*
 * Declares linking to another anchor with margins that default to zero, and an analyzer that
 * passes each frame through Analysis.dispatch to its delegate.
 */
package o

interface AnchorLinker {
    fun linkTo(
        other: Anchors.Anchor,
        margin: Dp = Dp(0f),
        goneMargin: Dp = Dp(0f)
    )

    class DelegatingAnalyzer(
        @JvmField val delegate: Analysis.Analyzer
    ) : Analysis.Analyzer {
        override fun analyze(frame: Frame) {
            Analysis.dispatch(this.delegate, frame)
        }
    }
}
