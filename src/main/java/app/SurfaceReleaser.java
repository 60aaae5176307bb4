/*
 * On an OutputTarget event, closes the target and, if the owner still maps it to a Surface,
 * unregisters that surface from the GL renderer on the GL thread.
 */
package app;

import android.view.Surface;

public final class SurfaceReleaser implements ValueConsumer {
    public final SurfaceManager owner;
    public final OutputTarget key;

    @Override
    public final void accept(Object s) {
        SurfaceManager owner = this.owner;
        OutputTarget key = this.key;
        OutputTarget.Event event = (OutputTarget.Event) s;
        key.close();
        // remove returns null when the target is no longer mapped, so unregistration is skipped
        // for a repeated event.
        Surface surface = owner.outputSurfaces.remove(key);
        if (surface != null) {
            GlRenderer renderer = owner.renderer;
            renderer.checkInitialized(true);
            // Calling this from another thread throws IllegalStateException, after the target has
            // already been closed and removed from the map.
            if (!(renderer.glThread == Thread.currentThread())) {
                throw new IllegalStateException("Method call must be called on the GL thread.");
            }
            renderer.unregisterOutputSurface(surface, true);
        }
    }

    public SurfaceReleaser(SurfaceManager owner, OutputTarget key) {
        this.owner = owner;
        this.key = key;
    }
}
