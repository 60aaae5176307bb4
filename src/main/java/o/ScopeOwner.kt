package o

/** An owner of a coroutine scope; LocalizedCoroutineScope is one. */
interface ScopeOwner
