/*
 * Runs as a task that marks each not-yet-attached use case as attached in the camera registry. If
 * any were newly attached, it refreshes the camera's attached state, control and session config
 * and resets the capture session. It then opens the session, opens the camera, or moves to
 * reopening, depending on camera.state. Last, it stores a preview aspect ratio if one was found.
 * Both camera and useCases must be set before run(), since each is dereferenced with !!, and
 * releaseUse() runs in finally on every path.
 */
package o

import android.text.TextUtils
import android.util.Rational
import java.util.Collections

/**
 * Marks the given use cases as attached to the camera, then opens the camera or its capture
 * session as far as the camera's current state allows.
 */
class UseCaseAttacher(
    var camera: CameraImpl?,
    var useCases: List<CameraImpl.UseCaseInfo>?
) : Runnable {

    constructor() : this(null, null)

    override fun run() {
        val camera = camera!!
        val useCasesToAttach = useCases
        try {
            // This records, before any change, whether the registry had no attached use cases.
            // Only in that case does a new attachment activate the camera device and raise its
            // open count.
            val isEmpty =
                Collections.unmodifiableCollection(
                    camera.registry.matching(UseCaseFilters.AttachedFilter())
                ).isEmpty()
            val attachedUseCaseNames = mutableListOf<String?>()
            var aspectRatio: Rational? = null
            // Use cases already marked attached are skipped, so a duplicate entry is attached and
            // named only once.
            for (useCase in useCasesToAttach!!) {
                var alreadyAttached = false
                if (camera.registry.attachments.containsKey(useCase.useCaseId())) {
                    alreadyAttached =
                        camera.registry.attachments[useCase.useCaseId()]!!.attached
                }
                if (!alreadyAttached) {
                    camera.registry.entryFor(
                        useCase.useCaseId(),
                        useCase.sessionConfig(),
                        useCase.useCaseConfig()
                    )
                        .attached = true
                    attachedUseCaseNames.add(useCase.useCaseId())
                    // Only newly attached preview use cases that report a resolution set the
                    // ratio. With several, the last one wins; for example, 1920x1080 gives
                    // Rational(1920, 1080).
                    if (useCase.useCaseType() == PreviewUseCase::class.java) {
                        val size = useCase.surfaceResolution()
                        if (size != null) {
                            aspectRatio = Rational(size.width, size.height)
                        }
                    }
                }
            }

            if (!attachedUseCaseNames.isEmpty()) {
                "Use cases [" + TextUtils.join(
                    ", ",
                    attachedUseCaseNames
                ) + "] now ATTACHED"
                camera.toString()
                if (isEmpty) {
                    camera.cameraDevice.setActive(true)
                    val cameraDevice = camera.cameraDevice
                    synchronized(cameraDevice.lock) { cameraDevice.openCount++ }
                }
                // These refreshes and the session reset run before the state checks below, so any
                // session opened afterwards is built after the registry changes.
                camera.refreshAttachedState()
                camera.refreshCameraControl()
                camera.refreshSessionConfig()
                camera.resetCaptureSession(false)

                if (camera.state == CameraImpl.InternalState.OPENED) {
                    camera.openSession()
                } else {
                    when (camera.state) {
                        CameraImpl.InternalState.INITIALIZED,
                        CameraImpl.InternalState.PENDING_OPEN -> {
                            camera.openCamera(false)
                        }

                        // A closing camera is switched to REOPENING. If it is no longer closing
                        // and has no retries, a pending session returns it to OPENED and opens
                        // that session; without a pending session, an IllegalStateException is
                        // thrown.
                        CameraImpl.InternalState.CLOSING -> {
                            camera.setState(CameraImpl.InternalState.REOPENING, null, true)
                            if (!camera.isClosing() &&
                                camera.retryCount == 0
                            ) {
                                if (camera.pendingSession != null) {
                                    camera.setState(
                                        CameraImpl.InternalState.OPENED,
                                        null,
                                        true
                                    )
                                    camera.openSession()
                                } else {
                                    throw IllegalStateException(
                                        "Camera Device should be open if session close is not complete"
                                    )
                                }
                            }
                        }

                        else -> {
                            "open() ignored due to being in state: ${camera.state}"
                            camera.toString()
                        }
                    }
                }

                // The ratio is stored only when a newly attached preview reported a size;
                // otherwise the holder keeps its previous value.
                if (aspectRatio != null) {
                    camera.cameraDevice.aspectRatioHolder.value = aspectRatio
                }
            }
        } finally {
            // This runs even when an exception is thrown above, so every run ends with exactly one
            // releaseUse call.
            camera.cameraDevice.releaseUse()
        }
    }
}
