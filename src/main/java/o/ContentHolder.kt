/*
 * Sealed base for holders of an optional content callback; subclasses bind it to a ViewOwner.
 */
package o

internal sealed class ContentHolder private constructor() {
    var content: Function1<ContentHolder, Unit>? = null

    abstract fun bind(viewOwner: ViewOwner)

}
