/*
 * Makes this holder a CoroutineScope whose context comes from a private scope. That scope is built
 * on EmptyCoroutineContext, so its context holds a new Job and no dispatcher.
 */
package o

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

public class ScopeHolder : ScopedComponent, CoroutineScope {
    /**
     * Scope backing coroutineContext, created when the holder is constructed.
     */
    private var scope: CoroutineScope = CoroutineScope(EmptyCoroutineContext)

    /**
     * Null until other code in the module assigns it; this class never reads it.
     */
    internal var reference: AtomicReference<Any?>? = null

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
