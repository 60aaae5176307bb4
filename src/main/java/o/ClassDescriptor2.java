/*
 * Class-like declaration contract covering subtype checks, capability lookup by a typed key,
 * filtered nested-name search, scope and supertypes. It also nests Canceller, a camera preview
 * release listener, which runs once the preview surface is released and ties together the
 * preview's active-observer reference, the observer's pending future and the camera.
 */
package o;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.view.PreviewView;
import androidx.camera.view.PreviewView$4;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public interface ClassDescriptor2 extends DeclarationNode {
    boolean isSubtypeOf(ClassDescriptor2 classDescriptor2);

    <T> T getCapability(TypeName<T> typeName);

    Collection<QualifiedName> findNestedNames(QualifiedName fqName, UnaryFunction<? super Identifier, Boolean> nameFilter);

    DeclarationScope getScope();

    ClassLikeNode getNestedClass(QualifiedName fqName);

    List<ClassDescriptor2> getSupertypes();

    // Detaches the stream state observer once the preview surface is released.
    final class Canceller implements SurfaceListeners.ReleaseListener {
        public final StreamStateObserver observer;
        public final PreviewView$4 surfaceProvider;
        public final CameraInternal camera;

        public Canceller(PreviewView$4 surfaceProvider, StreamStateObserver observer, CameraInternal camera) {
            this.surfaceProvider = surfaceProvider;
            this.observer = observer;
            this.camera = camera;
        }

        @Override
        public final void onSurfaceReleased() {
            PreviewView$4 provider = this.surfaceProvider;
            StreamStateObserver streamStateObserver = this.observer;
            CameraInternal cameraInternal = this.camera;
            // The preview keeps the currently active observer in this AtomicReference.
            AtomicReference activeObserver = provider.this$0.values;
            // compareAndSet clears the reference only if it still holds this observer, so a newer
            // observer stays in place, and IDLE is posted only when this one was current.
            boolean cleared = activeObserver.compareAndSet(streamStateObserver, null);
            if (cleared) {
                streamStateObserver.updateStreamState(PreviewView.StreamState.IDLE);
            }
            PendingFuture<Void> pendingFuture = streamStateObserver.pendingFuture;
            // cancel(false) does not interrupt a running task, and the field is cleared
            // afterwards; with no pending future this step is skipped.
            if (pendingFuture != null) {
                pendingFuture.cancel(false);
                streamStateObserver.pendingFuture = null;
            }
            // Runs whether or not the compareAndSet above succeeded, passing the observer to the
            // object returned by the camera's write().
            cameraInternal.write().RemoteActionCompatParcelizer(streamStateObserver);
        }
    }
}
