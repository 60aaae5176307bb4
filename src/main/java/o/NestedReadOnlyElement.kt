/*
 * Builds a child of a parent element that shares the parent's read observer and rejects writes.
 * The constructor calls parent.values() and then merges any given observer with the parent's
 * write() observer, and write() returns the merged result. RemoteActionCompatParcelizer(observer)
 * makes a sibling child on the same parent. The no-argument override runs only while values_3 is
 * false and calls parent.ReaderException before the base version. values() and ReaderException()
 * always throw UnsupportedOperationException.
 */
package o

import o.ForceUpdateElement
import o.LayoutElement
import o.LayoutIdElement
import o.`SubcomposeLayoutKt$SubcomposeLayout$$inlined$ReusableComposeNode$1`

/**
 * Read-only element nested in a parent element; write operations are not supported.
 */
class NestedReadOnlyElement(id: Int, invalid: LayoutElement,
                            readObserver: Function1<Any, Unit>?,
                            private val parent: LayoutIdElement) :
    LayoutIdElement(id, invalid) {

    private val readObserver: Function1<Any, Unit>?

    init {
        parent.values()
        // Combines the given read observer with the parent's one.
        var observer = readObserver
        // If only one of the two observers exists, it is used alone. If neither exists, the field
        // is null.
        if (observer != null) {
            val parentObserver = parent.write()
            if (parentObserver != null) {
                val firstObserver = observer
                // The given observer runs before the parent's observer on each read.
                observer = { value ->
                    firstObserver.invoke(value)
                    parentObserver.invoke(value)
                }
            }
        } else {
            observer = parent.write()
        }
        this.readObserver = observer
    }

    override fun RemoteActionCompatParcelizer(readObserver: Function1<Any, Unit>?): LayoutIdElement {
        return NestedReadOnlyElement(
            `ActivityViewModelLazyKt$viewModels$3`(),
            `ActivityViewModelLazyKt$viewModels$factoryPromise$2`(),
            readObserver,
            parent
        )
    }

    override fun write(): Function1<Any, Unit>? = readObserver

    override fun RemoteActionCompatParcelizer() {
        if (!values_3) {
            // The locked step is skipped when this element's
            // `ActivityViewModelLazyKt$viewModels$3`() value equals the parent's.
            if (`ActivityViewModelLazyKt$viewModels$3`() != parent.`ActivityViewModelLazyKt$viewModels$3`()) {
                synchronized(`SubcomposeLayoutKt$SubcomposeLayout$$inlined$ReusableComposeNode$1`.`ActivityViewModelLazyKt$viewModels$3`()) {
                    ResultReceiver()
                    `ActivityViewModelLazyKt$viewModels$factoryPromise$1`()
                }
            }
            // The parent is notified before the base cleanup runs.
            parent.ReaderException()
            super.RemoteActionCompatParcelizer()
        }
    }

    /**
     * Both mutating entry points throw, so callers must check
     * `ActivityViewModelLazyKt$viewModels$2`(), which returns true here, before calling them.
     */
    override fun values() {
        throw UnsupportedOperationException()
    }

    override fun ReaderException() {
        throw UnsupportedOperationException()
    }

    override fun RemoteActionCompatParcelizer(element: ForceUpdateElement) {
        `SubcomposeLayoutKt$SubcomposeLayout$$inlined$ReusableComposeNode$1`.`ActivityViewModelLazyKt$viewModels$2`()
    }

    override fun `ActivityViewModelLazyKt$viewModels$2`() = true

    /**
     * This element has no write observer, only the merged read observer.
     */
    override fun `ActivityViewModelLazyKt$viewModels$4`(): Function1<Any, Unit>? = null

    override fun HWType() {
        // Intentionally empty.
    }
}
