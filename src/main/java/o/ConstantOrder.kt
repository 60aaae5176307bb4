/*
 * Comparator-shaped function that returns 1 for every pair of arguments.
 */
package o

public object ConstantOrder : (Any, Any) -> Int {
    override fun invoke(
        direction: Any,
        targetValue: Any
    ): Int {
        return 1
    }
}
