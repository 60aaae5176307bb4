/*
 * Holds one shared lazy holder whose value starts as null.
 */
package core

public object DefaultHolders {
    @JvmStatic
    val holder: LazyHolder<HolderValue?> = LazyHolder { null }
}
