package common

/** The kernel's logging facade, under the name the index and log workers use. */
typealias KernelLogger = o.Logger
