package o

/**
 * The lambda is built once, so every caller gets the same instance.
 */
object TwoStatePreference {
    // composable lambda registered under a fixed key
    private val emptyContent: (`LazyGridDslKt$items$7`, Int) -> Unit =
        FocusChangedElement(210148896, false, TwoStateLambda) as (`LazyGridDslKt$items$7`, Int) -> Unit

    fun emptyContent(): (`LazyGridDslKt$items$7`, Int) -> Unit = emptyContent
}
