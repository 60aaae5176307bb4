/*
 * Declares callbacks that receive six boolean flags, a view model handle, key events, a list of
 * items and an integer.
 */
package o

import android.view.KeyEvent

interface InputConnectionCallbacks {

    fun setFlags(
        firstFlag: Boolean,
        secondFlag: Boolean,
        thirdFlag: Boolean,
        fourthFlag: Boolean,
        fifthFlag: Boolean,
        sixthFlag: Boolean
    )

    fun onViewModel(viewModel: ViewModelHandle)

    fun onKeyEvent(event: KeyEvent)

    fun onItems(items: List<CallbackItem>)

    fun onInt(value: Int)

}
