package o

/** A resource that is released by closing it. */
typealias ClosableResource = java.io.Closeable
