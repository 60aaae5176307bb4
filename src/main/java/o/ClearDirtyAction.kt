/*
 * Function object that clears the dirty flag on the given owner's flags.
 */
package o

private object ClearDirtyAction : (Owner) -> Unit {
    override fun invoke(owner: Owner) {
        owner.flags().dirty = false
    }
}
