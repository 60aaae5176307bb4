/*
 * Renders every item as an empty character sequence, ignoring its content.
 */
package o

internal object EmptyRenderer : Function1<RenderItem, CharSequence> {

    override fun invoke(
        p1: RenderItem
    ): CharSequence {
        return ""
    }
}
