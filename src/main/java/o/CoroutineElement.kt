package o

import android.hardware.camera2.CameraDevice
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element whose [runWith] runs a block with a [Long] argument.
 */
interface CoroutineElement : CoroutineContext.Element {

    companion object Key : CoroutineContext.Key<CoroutineElement>

    /**
     * Every implementation reports the companion Key, so a coroutine context holds at most one
     * CoroutineElement at a time.
     */
    override val key: CoroutineContext.Key<*>
        get() = Key
    suspend fun <R> runWith(block: (createLoggerService: Long) -> R): R

    /**
     * Forwards session creation to [delegate].
     */
    class ElementDelegate(val delegate: CameraSessionCreator) : CameraSessionSupport.Factory {
        override fun create(device: CameraDevice, config: CameraSessionConfig, list: List<*>): CameraSession = delegate.create(device, config, list)
    }
}
