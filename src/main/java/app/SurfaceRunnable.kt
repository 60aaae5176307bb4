/*
 * Wraps a DeferrableSurface in a Runnable so that any executor can close the surface when the task
 * runs.
 */
package app

import androidx.camera.core.impl.DeferrableSurface

/**
 * 实现Runnable接口，在执行时操作给定的DeferrableSurface
 * 该类通过调用surface的RemoteActionCompatParcelizer方法完成工作
 */
class SurfaceRunnable(
    val surface: DeferrableSurface
) : Runnable {

    /**
     * 实现Runnable接口的run方法，调用surface的RemoteActionCompatParcelizer方法
     */
    override fun run() {
        // Each call to run closes the same surface that was passed in at construction.
        surface.close()
    }
}
