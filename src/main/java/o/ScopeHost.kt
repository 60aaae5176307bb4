package o

/** A host of a coroutine scope; LocalizedCoroutineScope is one. */
interface ScopeHost
