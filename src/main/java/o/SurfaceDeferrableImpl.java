/*
 * Wraps a surface that already exists for CameraX, so provideSurface never has to wait for one.
 * The three-argument constructor passes size and format to DeferrableSurface, and the one-argument
 * constructor relies on the superclass's no-argument constructor.
 */
package o;

import androidx.camera.core.impl.utils.futures.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;

/**
 * <p>Wraps an already created Surface in a DeferrableSurface.
 */
public final class SurfaceDeferrableImpl extends DeferrableSurface {
    private final Surface surface;

    public SurfaceDeferrableImpl(Surface surface, Size size, int format) {
        super(size, format);
        this.surface = surface;
    }

    public SurfaceDeferrableImpl(Surface surface) {
        this.surface = surface;
    }

    @Override
    public final ListenableFuture<Surface> provideSurface() {
        // The returned future is already complete, so callers get the stored surface without
        // waiting.
        return Futures.immediateFuture(this.surface);
    }
}
