/*
 * Groups a lambda holder, content, handlers and a scope; only the status-value pairs can be
 * reassigned.
 */
package o

class TriStateToggleData(
    val holder: ToggleLambdaHolder<Any>,
    val content: Any,
    val changeHandler: ChangeHandler,
    internal val clickListener: ClickListener,
    val semanticsScope: SemanticsScope,
    var pairs: List<Pair<CrossStatus, ValueBox<Any>>>,
    internal val scrollModifier: ScrollModifier
)
