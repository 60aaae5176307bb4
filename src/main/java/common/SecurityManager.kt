package common

/** The kernel's device-security gate, as callers in this package name it. */
typealias SecurityManager = o.SecurityManager
