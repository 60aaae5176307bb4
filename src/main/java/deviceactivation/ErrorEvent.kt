package deviceactivation

/** A form event naming its message's string resource, as the activation form names it. */
typealias ErrorEvent = common.ErrorResourceProvider
