/*
 * Passes the event source's current value, which must be a ValueProvider, and its
 * backward-converted alpha to the operation.
 */
package o

class BlockInvoker(
    private val block: Operation,
    private val typeConverter: Converter<Any?, Container>
) : (UpdateEvent) -> Unit {
    override fun invoke(event: UpdateEvent) {
        block(
            (event.source as ValueProvider).currentValue(),
            typeConverter.backward().invoke(event.alpha)
        )
    }
}
