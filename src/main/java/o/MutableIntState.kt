package o

import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState

/**
 * Int state whose boxed [value] reads and writes [intValue].
 */
interface MutableIntState : MutableState<Int>, IntState {
    /**
     * Boxed view over intValue, so both properties read and write the same state.
     */
    override var value: Int
        get() = intValue
        set(value) {
            intValue = value
        }

    override var intValue: Int
}
