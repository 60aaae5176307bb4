package o

import androidx.camera.core.impl.CameraInternal

/** Hands the captured target and camera to the menu handler. */
class PendingAction(
    val menu: MenuHandler,
    val target: ItemTarget,
    val camera: CameraInternal,
) : Runnable {
    /**
     * Every run dispatches the same target and camera captured at construction.
     */
    override fun run() {
        menu.dispatch(target, camera)
    }
}
