/*
 * Declares update, release and reset hooks that every implementer must provide.
 */
package o

internal interface HandleReferencePoint {

    fun update()

    fun release()

    fun reset()

}
