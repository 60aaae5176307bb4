/*
 * Turns a node into text by passing it to the owner's render.
 */
package o

internal class NodeRenderer(
    private val owner: OptionsOwner
) : Function1<TypeNode, CharSequence> {

    override fun invoke(
        p1: TypeNode
    ): CharSequence {
        return owner.render(p1)
    }
}
