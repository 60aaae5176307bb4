package o

/**
 * count starts at 0 and value stays null until assigned.
 */
internal class UnspecifiedConstraintsElement(internal val cancel: onCancel) {
    internal var count: Int = 0
    internal var value: setFitsSystemWindows? = null
}
