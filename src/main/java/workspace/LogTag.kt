package workspace

/** The kernel's logging facade under the name this package calls it by. */
typealias LogTag = o.Logger
