/*
 * Function object that resets the owner's dirty flag to false when invoked.
 */
package o

private object ClearDirtyFlagAction : (Owner) -> Unit {
    override fun invoke(owner: Owner) {
        owner.flags().dirty = false
    }
}
