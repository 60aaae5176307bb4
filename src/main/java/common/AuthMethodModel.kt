package common

/** A CP user's authentication methods, under the name the kernel's models give them: o.AuthMethods. */
typealias AuthMethodModel = o.AuthMethods
