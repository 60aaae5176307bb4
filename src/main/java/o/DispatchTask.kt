/*
 * Runnable that, when run, passes its stored payload to its dispatch target.
 */
package o

/**
 * 分发的任务
 */
class DispatchTask(
    @JvmField val target: DispatchTarget,
    @JvmField val payload: DispatchPayloads.Payload
) : Runnable {

    override fun run() {
        target.dispatch(payload)
    }

}
