package o

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

public class ScopeHolder : ScopedComponent, CoroutineScope {
    /**
     * Reading coroutineContext before scope is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scope: CoroutineScope

    internal var reference: AtomicReference<Any?>? = null

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
