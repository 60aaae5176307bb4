package o

/**
 * Provider over a fixed list; every call returns that same list.
 */
internal class SupertypesLambda(private val supertypes: List<`AppBarLayout$BaseBehavior$BaseDragCallback`>) : () -> List<`AppBarLayout$BaseBehavior$BaseDragCallback`> {
    override fun invoke(): List<`AppBarLayout$BaseBehavior$BaseDragCallback`> {
        return this.supertypes
    }
}
