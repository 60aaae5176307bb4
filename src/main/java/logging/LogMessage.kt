package logging

/**
 * A record that log channels publish. Message decorators rewrite [message] in place, so a
 * decorated record is the same instance as the one handed in.
 */
open class LogMessage(open var message: String) {
    override fun toString(): String = message
}
