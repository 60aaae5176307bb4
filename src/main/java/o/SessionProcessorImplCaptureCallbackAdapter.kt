/*
 * Forwards stage updates to the session, queueing an ImageProcessorAdapter on its executor only
 * while isRunning is true; session must be assigned before the first update, since reading an
 * unset lateinit property throws.
 */
package o

import androidx.camera.core.impl.SessionConfig

class SessionProcessorImplCaptureCallbackAdapter() : ProcessingStage.Listener {
    lateinit var session: AdvancedSessionProcessor

    constructor(session: AdvancedSessionProcessor) : this() {
        this.session = session
    }

    // While the session is running, hands the current stage's work to the processing executor.
    override fun onStageUpdated() {
        session.run {
            isRunning.takeIf { it }?.also {
                val sessionConfig: SessionConfig = stageParameters.sessionConfig
                val stageConfig = stageParameters.config
                // The id is derived from the same stageParameters that supply both configs passed
                // below.
                val sessionId: String =
                    AdvancedSessionProcessor.sessionIdOf(stageParameters)
                imageProcessingExecutor.execute(
                    ImageProcessorAdapter(
                        this,
                        sessionId,
                        sessionConfig,
                        stageConfig,
                    ),
                )
            }
        }
    }
}
