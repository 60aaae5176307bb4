/*
 * Identifies one generation of a work spec; toString prints it in WorkGenerationalId form.
 */
package o

public data class NativeLoaderDelegate(
    @JvmField public val workSpecId: String,
    @JvmField public val generation: Int,
) {
    override fun toString(): String = "WorkGenerationalId(workSpecId=$workSpecId, generation=$generation)"
}
