package o

/** A readable and writable canFocus flag. */
interface FocusFlag {
    fun readCanFocus(): Boolean

    fun writeCanFocus(canFocus: Boolean)
}
