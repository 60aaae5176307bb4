/*
 * Declares one back-press callback that returns a Boolean to its caller.
 */
package app

interface OnBackPressedHandler {
    fun onBackPressed(): Boolean
}
