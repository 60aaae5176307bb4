/*
 * Ties a camera use-case adapter to a lifecycle host. The constructor calls one of two adapter
 * methods depending on whether the host is at least STARTED, then registers for lifecycle events.
 * ON_START and ON_STOP repeat those calls and track isStarted, ON_RESUME and ON_PAUSE pass true or
 * false into the adapter, and ON_DESTROY hands the adapter its own values. After release, start
 * and stop do nothing.
 */
package o;

import androidx.camera.core.CameraControl;
import androidx.camera.core.internal.CameraUseCaseAdapter;
import androidx.lifecycle.Lifecycle;

import java.util.Collections;
import java.util.List;

final class LifecycleBoundCamera implements LifecycleListener, CameraAccess {
    boolean released;
    private boolean attached;
    final CameraUseCaseAdapter cameraUseCaseAdapter;
    final LifecycleHost lifecycleOwner;
    /**
     * Guards released and the start and stop calls, so release cannot interleave with a lifecycle
     * callback.
     */
    final Object lock = new Object();
    /**
     * Written only inside the synchronized start and stop paths.
     */
    private volatile boolean isStarted = false;

    LifecycleBoundCamera(LifecycleHost owner, CameraUseCaseAdapter cameraUseCaseAdapter) {
        this.released = false;
        this.attached = false;
        this.lifecycleOwner = owner;
        this.cameraUseCaseAdapter = cameraUseCaseAdapter;
        // Matches the adapter to the host's current state, since the host may already be started
        // when this object is built.
        if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            cameraUseCaseAdapter.RemoteActionCompatParcelizer();
        } else {
            cameraUseCaseAdapter.ReaderException();
        }
        // Registered after both fields are set, so any callback this registration triggers sees
        // the adapter and owner.
        owner.getLifecycle().HWType(this);
    }

    @LifecycleHandler(event = Lifecycle.Event.ON_START)
    public final void onStart(LifecycleHost owner) {
        synchronized (this.lock) {
            // Once released, start events no longer reach the adapter.
            if (!this.released) {
                this.cameraUseCaseAdapter.RemoteActionCompatParcelizer();
                this.isStarted = true;
            }
        }
    }

    @LifecycleHandler(event = Lifecycle.Event.ON_STOP)
    public final void onStop(LifecycleHost owner) {
        synchronized (this.lock) {
            if (!this.released) {
                this.cameraUseCaseAdapter.ReaderException();
                this.isStarted = false;
            }
        }
    }

    @LifecycleHandler(event = Lifecycle.Event.ON_DESTROY)
    public final void onDestroy(LifecycleHost owner) {
        synchronized (this.lock) {
            CameraUseCaseAdapter cameraUseCaseAdapter = this.cameraUseCaseAdapter;
            // Runs even after release, passing the adapter's current values list back to it.
            cameraUseCaseAdapter.valueOf(cameraUseCaseAdapter.values());
        }
    }

    @LifecycleHandler(event = Lifecycle.Event.ON_RESUME)
    public final void onResume(LifecycleHost owner) {
        // Not guarded by lock or released, so resume and pause still reach the adapter after
        // release.
        this.cameraUseCaseAdapter.RemoteActionCompatParcelizer.values(true);
    }

    @LifecycleHandler(event = Lifecycle.Event.ON_PAUSE)
    public final void onPause(LifecycleHost owner) {
        this.cameraUseCaseAdapter.RemoteActionCompatParcelizer.values(false);
    }

    public final void release() {
        synchronized (this.lock) {
            // Repeat calls return early, so the stop path runs at most once from here.
            if (this.released) {
                return;
            }
            // Calls onStop while already holding lock; Java monitors are reentrant, so this does
            // not deadlock, and released is still false so the stop actually runs.
            onStop(this.lifecycleOwner);
            this.released = true;
        }
    }

    public final boolean containsUseCase(CameraUseCase useCase) {
        boolean contains;
        synchronized (this.lock) {
            contains = this.cameraUseCaseAdapter.values().contains(useCase);
        }
        return contains;
    }

    public final List<CameraUseCase> getUseCases() {
        List<CameraUseCase> unmodifiableList;
        synchronized (this.lock) {
            unmodifiableList = Collections.unmodifiableList(this.cameraUseCaseAdapter.values());
        }
        return unmodifiableList;
    }

    public final LifecycleHost getLifecycleOwner() {
        LifecycleHost owner;
        synchronized (this.lock) {
            owner = this.lifecycleOwner;
        }
        return owner;
    }

    @Override // o.CameraAccess
    public final CameraControl getCameraControl() {
        return this.cameraUseCaseAdapter.ResultReceiver;
    }

    @Override // o.CameraAccess
    public final CameraDetails getCameraInfo() {
        return this.cameraUseCaseAdapter.write;
    }
}
