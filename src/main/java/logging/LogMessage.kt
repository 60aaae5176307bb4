package logging

/**
 * A record that log channels publish (the kernel's is o.GservicesValue). Message decorators
 * rewrite [message] in place, so a decorated record is the same instance as the one handed in.
 */
interface LogMessage {
    var message: String
}
