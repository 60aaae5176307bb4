package o

/** The kernel's logging facade under the names the biometric screen and its view model call it by. */
typealias LogTag = Logger
typealias IGenericClient = Logger
