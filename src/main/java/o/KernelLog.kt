package o

/** The kernel's logging facade, under the name the request services use. */
typealias KernelLog = Logger
