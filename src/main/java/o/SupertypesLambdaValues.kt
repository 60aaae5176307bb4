package o

/**
 * Provider returning the same stored list on every call.
 */
class SupertypesLambdaValues(private val supertypes: List<`AppBarLayout$BaseBehavior$BaseDragCallback`>) : () -> List<`AppBarLayout$BaseBehavior$BaseDragCallback`> {
    final override fun invoke(): List<`AppBarLayout$BaseBehavior$BaseDragCallback`> {
        return this.supertypes
    }
}
