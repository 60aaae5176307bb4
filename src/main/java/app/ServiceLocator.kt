package app

/** Where the kernel's screens find what they use, as callers in this package name it. */
typealias ServiceLocator = o.ServiceLocator
