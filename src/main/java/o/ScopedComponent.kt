package o

/** A component with a scope; ScopeHolder is one. */
interface ScopedComponent
