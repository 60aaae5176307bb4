package o

/** A destination of the kernel's log messages, under the name the channel factory uses. */
typealias OutputChannel = logging.LogChannel
