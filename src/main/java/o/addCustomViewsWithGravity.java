/*
 * Implements the toggle preview contract on a SurfaceView. values(request, listener) reuses the
 * current view when the request's size matches and otherwise builds a new one. It then registers a
 * CallbackAdapter on the request's future and posts SurfaceRunnable.HWType to the view.
 * SurfaceCallback tracks the holder's life cycle. When the size reported by surfaceChanged equals
 * expectedSize, it hands the holder's Surface to the current request on the main executor. It then
 * sets the owner's RemoteActionCompatParcelizer flag and calls write().
 */
package o;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class addCustomViewsWithGravity extends toggle {
    public SurfaceView surfaceView;
    public final SurfaceCallback surfaceCallback = new SurfaceCallback();

    /**
     * State here is changed only from holder callbacks and tryComplete, which run on the main
     * thread.
     */
    public final class SurfaceCallback implements SurfaceHolder.Callback {
        /**
         * True once the surface has been given to currentRequest, which stops a second hand-off
         * for the same request.
         */
        public boolean completed = false;
        public setWindowCallback currentRequest;

        public android.util.Size expectedSize;
        public toggle.values listener;
        /**
         * Set by surfaceDestroyed so that the next surfaceCreated can fail the request the old
         * surface was serving.
         */
        public boolean pendingComplete = false;
        private setWindowCallback pendingRequest;
        private android.util.Size currentSize;
        public final addCustomViewsWithGravity owner;

        SurfaceCallback() {
            this.owner = addCustomViewsWithGravity.this;
        }

        @Override
        public final void surfaceCreated(SurfaceHolder surfaceHolder) {
            // A request stashed at destruction cannot be resumed on a new surface, so it is failed
            // and its IconCompatParcelizer side gets null.
            if (this.pendingComplete) {
                setWindowCallback request = this.pendingRequest;
                if (request != null) {
                    request.ActivityViewModelLazyKt$viewModels$1
                            .valueOf(new DeferrableSurface.SurfaceUnavailableException(
                                    "Surface request will not complete."));
                    request.IconCompatParcelizer
                            .HWType(null);
                    this.pendingRequest = null;
                    this.pendingComplete = false;
                }
            }
        }

        @Override
        public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            // Records the size of the new surface; completion waits until this equals
            // expectedSize.
            this.currentSize = new android.util.Size(width, height);
            this.tryComplete();
        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // A completed request gets RemoteActionCompatParcelizer on its HWType side, while an
            // unserved one is failed with SurfaceUnavailableException.
            if (this.completed) {
                setWindowCallback request = this.currentRequest;
                if (request != null) {
                    request.HWType
                            .RemoteActionCompatParcelizer();
                }
            } else {
                setWindowCallback request2 = this.currentRequest;
                if (request2 != null) {
                    request2.ActivityViewModelLazyKt$viewModels$1
                            .valueOf(new DeferrableSurface.SurfaceUnavailableException(
                                    "Surface request will not complete."));
                }
            }
            // Every field is cleared so that a later surface starts with no request.
            this.pendingComplete = true;
            if (this.currentRequest != null) {
                this.pendingRequest = this.currentRequest;
            }
            this.completed = false;
            this.currentRequest = null;
            this.listener = null;
            this.currentSize = null;
            this.expectedSize = null;
        }

        public final boolean tryComplete() {
            Surface surface = this.owner.surfaceView
                    .getHolder().getSurface();
            // The surface is looked up before this check, but it is used only when completion goes
            // ahead.
            if (!this.canComplete()) {
                return false;
            }
            toggle.values currentListener = this.listener;
            // The Surface is passed with the main executor and an ensureLogoView wrapping the
            // listener captured before the call.
            Objects.requireNonNull(this.currentRequest)
                    .HWType(surface,
                            ContextCompat.getMainExecutor(this.owner.surfaceView.getContext()),
                            new ensureLogoView(currentListener));
            this.completed = true;
            toggle implementation = this.owner;
            implementation.RemoteActionCompatParcelizer = true;
            implementation.write();
            return true;
        }

        /**
         * Example: if expectedSize is 1280x720, a surfaceChanged of 640x480 returns false, and a
         * later one of 1280x720 returns true. With no current request, or once completed, it is
         * always false.
         */
        private boolean canComplete() {
            return !this.completed && this.currentRequest != null && Objects
                    .equals(this.expectedSize, this.currentSize);
        }
    }

    public addCustomViewsWithGravity(FrameLayout frameLayout, verifyDrawable previewTransform) {
        super(frameLayout, previewTransform);
    }


    @Override
    final void HWType() {
        // Sized from the toggle's values field, which values(request, listener) sets from
        // request.write before calling this method.
        this.surfaceView = new SurfaceView(this.HWType.getContext());
        this.surfaceView.setLayoutParams(
                new FrameLayout.LayoutParams(this.values.getWidth(),
                        this.values.getHeight()));
        // Any earlier preview view is removed so that the container holds only this one.
        this.HWType.removeAllViews();
        this.HWType.addView(this.surfaceView);
        surfaceView.getHolder()
                .addCallback(this.surfaceCallback);
    }

    @Override
    final View valueOf() {
        return this.surfaceView;
    }

    @Override
    final void values(Executor executor, PreviewView.valueOf callback) {
        // A SurfaceView offers no frame update callback, so registering one always fails.
        throw new IllegalArgumentException(
                "SurfaceView doesn't support frame update listener");
    }


    @Override
    final void values(setWindowCallback request, toggle.values listener) {
        boolean needsNewSurface = true;
        // The view is rebuilt when none exists yet or when the request's size differs from the
        // current one.
        if (this.surfaceView != null && Objects.equals(this.values, request.write)) {
            needsNewSurface = false;
        }
        if (needsNewSurface) {
            this.values = request.write;
            HWType();
        }
        Executor mainExecutor = ContextCompat.getMainExecutor(this.surfaceView.getContext());
        // A null listener fails here, before any consumer is registered.
        Objects.requireNonNull(listener);
        CallbackAdapter consumer = new CallbackAdapter(listener);
        setInitialRequest future = request.valueOf.values;
        // With no future on the request, the consumer is skipped and only the posted runnable
        // runs.
        if (future != null) {
            future.HWType(consumer, mainExecutor);
        }
        this.surfaceView.post(new SurfaceRunnable.HWType(this, request, listener));
    }

    @Override
    final setInitialRequest<Void> read() {
        // Does no waiting of its own and just returns setChildFrame.valueOf applied to null.
        return setChildFrame.valueOf((Object) null);
    }

    @Override
    final void values() {
    }

    @Override
    final void RemoteActionCompatParcelizer() {
    }
}
