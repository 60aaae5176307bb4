/*
 * Callback that a Sam keeps through setListener to report a boolean outcome.
 */
package o

interface SamListener {
    fun onResult(result: Boolean)
}
