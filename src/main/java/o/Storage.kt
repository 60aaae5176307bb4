package o

/** The kernel's dispatcher provider, under the name its storage-side callers use. */
typealias Storage = DispatchProvider
