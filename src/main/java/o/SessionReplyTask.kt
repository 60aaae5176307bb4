package o

/** Answers the session's waiting call [callbackId] with [args] (the screen's Back key: an empty answer). */
class SessionReplyTask(
    private val executor: MessageRouter.Session,
    private val callbackId: String,
    private val args: Array<String>
) : Runnable {
    override fun run() = executor.reply(callbackId, args)
}
