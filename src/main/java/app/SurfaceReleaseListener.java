/*
 * When a SurfaceCallback.Result arrives, detaches the frame listener, releases the SurfaceTexture
 * and the Surface, and then updates the owner's count of active surfaces.
 */
package app;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class SurfaceReleaseListener implements ValueConsumer {
    public final SurfaceManager owner;
    public final SurfaceTexture texture;
    public final Surface surface;

    @Override
    public final void accept(Object s) {
        SurfaceManager owner = this.owner;
        SurfaceTexture surfaceTexture = this.texture;
        Surface surface = this.surface;
        SurfaceCallback.Result result = (SurfaceCallback.Result) s;
        // The listener is cleared before release so that no frame callback refers to a released
        // texture.
        surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture.release();
        surface.release();
        // The count drops before releaseIfUnused runs, so that check no longer counts this
        // surface.
        owner.activeSurfaceCount--;
        owner.releaseIfUnused();
    }

    public SurfaceReleaseListener(SurfaceManager owner, SurfaceTexture texture, Surface surface) {
        this.owner = owner;
        this.texture = texture;
        this.surface = surface;
    }
}
