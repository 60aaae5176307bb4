package o

interface BackDispatcherOwner : clearTmpDetachFlag {
    /**
     * Implementers expose onBackPressedDispatcher as a read-only property.
     */
    val onBackPressedDispatcher: invoke
}
