/*
 * Callable member contract with copying, flags, abstract, constant and open checks, an owner and a
 * return type. The nested Runner installs a pending camera surface request on a
 * SurfaceViewPreview's requestCallback. First it fails any request already held. If the one-shot
 * rejectNextRequest flag is set, it refuses the new request. Otherwise it records the request, its
 * release listener and its resolution, then tries to complete it before resizing the surface.
 */
package o;

import androidx.camera.core.impl.DeferrableSurface;

import java.util.Collection;

public interface SurfaceRequestHolder extends MemberDescriptorBase, CallableDescriptorBase {
    SurfaceRequestHolder getCopy();

    int getFlags();

    boolean isAbstract();

    boolean isConstant();

    boolean isOpen();

    SurfaceRequestHolder copy(TypeTokens typeTokens, Identifier identifier, int i);

    @Override
    Collection<SurfaceRequestHolder> getOverriddenDescriptors();

    TypeTokens getOwner();

    TypeRef getReturnType();

    // Hands a new surface request to the preview, rejecting the previous or unwanted one.
    final class Runner implements Runnable {
        public final SurfaceViewPreview preview;
        public final PendingSurfaceRequest request;
        public final SurfaceListeners.ReleaseListener releaseListener;

        public Runner(SurfaceViewPreview preview, PendingSurfaceRequest request, SurfaceListeners.ReleaseListener releaseListener) {
            this.preview = preview;
            this.request = request;
            this.releaseListener = releaseListener;
        }

        @Override
        public final void run() {
            SurfaceViewPreview surfaceViewPreview = this.preview;
            PendingSurfaceRequest pendingRequest = this.request;
            SurfaceListeners.ReleaseListener listener = this.releaseListener;
            // A request already held is failed with SurfaceUnavailableException before a new one
            // is handled, so its waiter gets a result rather than staying pending.
            if (surfaceViewPreview.requestCallback.request != null) {
                surfaceViewPreview.requestCallback.request.surfaceCompleter.setException(new DeferrableSurface.SurfaceUnavailableException("Surface request will not complete."));
            }
            // The flag is cleared here, so each time it is set only one incoming request is
            // refused. That request's surface completer gets an exception and its cancellation
            // completer is set, and the callback's fields are left as they were.
            if (surfaceViewPreview.requestCallback.rejectNextRequest) {
                surfaceViewPreview.requestCallback.rejectNextRequest = false;
                pendingRequest.surfaceCompleter.setException(new DeferrableSurface.SurfaceUnavailableException("Surface request will not complete."));
                pendingRequest.cancellationCompleter.set(null);
                return;
            }
            surfaceViewPreview.requestCallback.request = pendingRequest;
            surfaceViewPreview.requestCallback.releaseListener = listener;
            android.util.Size size = pendingRequest.resolution;
            surfaceViewPreview.requestCallback.targetSize = size;
            // surfaceProvided is reset so the newly stored request starts as not yet served.
            surfaceViewPreview.requestCallback.surfaceProvided = false;
            // If tryComplete succeeds, no resize happens. Otherwise the SurfaceView holder is
            // fixed to the requested size, for example 1920 by 1080.
            if (surfaceViewPreview.requestCallback.tryComplete()) {
                return;
            }
            surfaceViewPreview.requestCallback.owner.surfaceView.getHolder().setFixedSize(size.getWidth(), size.getHeight());
        }
    }
}
