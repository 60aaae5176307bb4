/*
 * Handles the result of a surface request for a preview's SurfaceTexture: on any result code other
 * than 3 it releases the texture and drops the owner's detached texture reference. Result code 3,
 * or a failed request, throws IllegalStateException.
 */
package o;

import android.graphics.SurfaceTexture;

final class SurfaceReleaseCallback implements ResultCallback {
    final SurfaceTexture surfaceTexture;
    final TextureViewPreview owner;

    SurfaceReleaseCallback(TextureViewPreview owner, SurfaceTexture surfaceTexture) {
        this.owner = owner;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public final void onFailure(Throwable th) {
        throw new IllegalStateException("SurfaceReleaseFuture did not complete nicely.", th);
    }

    @Override
    public final void onSuccess(Object obj) {
        boolean accepted;
        boolean canRelease;
        // Result code 3 means the surface had already been provided.
        if (((SurfaceProviderRequest.Result) obj).getResultCode() != 3) {
            accepted = true;
        } else {
            accepted = false;
        }
        // accepted and canRelease always carry the same value, so only the result code decides the
        // branch.
        if (accepted) {
            canRelease = true;
        } else {
            canRelease = false;
        }
        if (canRelease) {
            this.surfaceTexture.release();
            // The owner no longer holds a texture after it has been released.
            if (this.owner.detachedSurfaceTexture != null) {
                this.owner.detachedSurfaceTexture = null;
                return;
            }
            return;
        }
        throw new IllegalStateException("Unexpected result from SurfaceRequest. Surface was provided twice.");
    }
}
