package app

/** The kernel's dispatcher provider, as callers in this package name it. */
typealias Storage = o.DispatchProvider
