/*
 * Keeps one shared ProvidableLocal, built once from a null-returning lambda, and creates
 * NestedScrollElement values from an optional map and a predicate.
 */
package o

object PointerEventPass {
    private val defaultLocal: ProvidableLocal<NestedScrollElement?> = SnackbarDuration({ null })

    @JvmStatic
    fun create(map: Map<String, List<Any?>>?, predicate: (Any) -> Boolean): NestedScrollElement =
        PointerEventTimeoutCancellationException(map, predicate)

    @JvmStatic
    fun local(): ProvidableLocal<NestedScrollElement?> = defaultLocal
}
