/*
 * Singleton function that ignores its argument and always returns null.
 */
package o

public object NullReturningFunction : (Any) -> Any? {
    override fun invoke(direction: Any): Any? {
        return null
    }
}
