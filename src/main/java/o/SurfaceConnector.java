/*
 * Consumer that holds a Surface and its SurfaceTexture. When given a value, it casts it to
 * SurfaceRequestCompat.Result and passes the held pair to a static CameraUseCaseAdapter helper.
 */
package o;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.internal.CameraUseCaseAdapter;

public final class SurfaceConnector implements ValueConsumer {
    public final Surface surface;
    public final SurfaceTexture surfaceTexture;

    public SurfaceConnector(Surface surface, SurfaceTexture surfaceTexture) {
        this.surface = surface;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public final void accept(Object obj) {
        Surface surface = this.surface;
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        // The cast requires the value to be a Result or null; any other type throws
        // ClassCastException.
        SurfaceRequestCompat.Result result = (SurfaceRequestCompat.Result) obj;
        CameraUseCaseAdapter.RemoteActionCompatParcelizer(surface, surfaceTexture);
    }
}
