/*
 * Exposes a set of child use cases as one CameraInternal on top of a parent camera. For each child
 * it keeps an open flag and a SurfaceEdge. The per-child overrides all check that they run on the
 * main thread, and each either sets the flag and connects the child's single session surface to
 * its edge, disconnects it, or invalidates it and connects it again. Details, state and control
 * come from the parent, with control wrapped in VirtualCameraControl, and the capture listener
 * forwards each completed capture to the capture callbacks of every child. The collection-based
 * overrides always throw UnsupportedOperationException.
 */
package o;

import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class VirtualCamera implements CameraInternal {
    final CameraInternal cameraInternal;
    final UseCaseConfigFactory configFactory;
    /**
     * The very set passed to the constructor; the capture listener goes through it for every
     * completed capture.
     */
    public final Set<CameraUseCase> edges;
    /**
     * Each per-child method looks up its child's edge with requireNonNull, so a child with no
     * entry here throws NullPointerException.
     */
    final Map<CameraUseCase, SurfaceEdge> edgeStates = new HashMap<>();
    /**
     * The constructor starts every child at false.
     */
    final Map<CameraUseCase, Boolean> edgeOpen = new HashMap<>();
    final CaptureCallback listener = new CaptureCallback() {
        @Override
        public final void onCaptureCompleted(CameraCaptureData result) {
            // After the base handling, notifyResize passes the result to each child's session
            // capture callbacks.
            super.onCaptureCompleted(result);
            for (CameraUseCase next : VirtualCamera.this.edges) {
                VirtualCamera.notifyResize(result, next.sessionConfig);
            }
        }
    };
    private final VirtualCameraControl controlInternal;

    VirtualCamera(CameraInternal cameraInternal, Set<CameraUseCase> children, UseCaseConfigFactory useCaseConfigFactory, StreamSharing.Control control) {
        this.cameraInternal = cameraInternal;
        this.configFactory = useCaseConfigFactory;
        this.edges = children;
        // Wraps the parent camera's control together with the supplied stream sharing control.
        this.controlInternal = new VirtualCameraControl(cameraInternal.IconCompatParcelizer(), control);
        for (CameraUseCase child : children) {
            this.edgeOpen.put(child, Boolean.FALSE);
        }
    }

    @Override
    public final void HWType(CameraUseCase useCase) {
        ThreadChecks.checkMainThread();
        // Only a child that is not yet open goes on, so repeated calls do nothing; a use case that
        // is not a child fails here with NullPointerException.
        if (!Objects.requireNonNull(this.edgeOpen.get(useCase)).booleanValue()) {
            this.edgeOpen.put(useCase, Boolean.TRUE);
            DeferrableSurface surfaceOf = surfaceOf(useCase);
            // With no surface in the session config, the child is still marked open, but nothing
            // is attached.
            if (surfaceOf != null) {
                attachSurface(Objects.requireNonNull(this.edgeStates.get(useCase)), surfaceOf, useCase.sessionConfig);
            }
        }
    }

    @Override
    public final boolean $r8$lambda$cI7dwLT0wnPzJ9a3oRpjgUF1USM() {
        return false;
    }

    @Override
    public final void ReaderException(CameraUseCase useCase) {
        ThreadChecks.checkMainThread();
        // The flag is cleared before the edge is checked, so a closed edge throws
        // IllegalStateException with the flag already false.
        if (Objects.requireNonNull(this.edgeOpen.get(useCase)).booleanValue()) {
            this.edgeOpen.put(useCase, Boolean.FALSE);
            SurfaceEdge edge = Objects.requireNonNull(this.edgeStates.get(useCase));
            ThreadChecks.checkMainThread();
            if (!edge.closed) {
                ThreadChecks.checkMainThread();
                edge.settableSurface.disconnect();
                if (edge.consumer != null) {
                    // The consumer is told of the disconnect once and then dropped.
                    edge.consumer.notifyDisconnected();
                    edge.consumer = null;
                }
                return;
            }
            throw new IllegalStateException("Edge is already closed.");
        }
    }

    @Override
    public final void values(Collection<CameraUseCase> collection) {
        // The collection variants always throw; only the single-use-case overloads do any work.
        throw new UnsupportedOperationException("Operation not supported by VirtualCamera.");
    }

    @Override
    public final void HWType(Collection<CameraUseCase> collection) {
        throw new UnsupportedOperationException("Operation not supported by VirtualCamera.");
    }

    @Override
    public final void valueOf(CameraUseCase useCase) {
        ThreadChecks.checkMainThread();
        SurfaceEdge edge = Objects.requireNonNull(this.edgeStates.get(useCase));
        // The edge is invalidated for every child, but only an open child gets its surface
        // attached again.
        edge.invalidate();
        if (Objects.requireNonNull(this.edgeOpen.get(useCase)).booleanValue()) {
            DeferrableSurface surfaceOf = surfaceOf(useCase);
            if (surfaceOf != null) {
                attachSurface(edge, surfaceOf, useCase.sessionConfig);
            }
        }
    }

    @Override
    public final CameraControlInternal IconCompatParcelizer() {
        return this.controlInternal;
    }

    @Override
    public final CameraDetails ResultReceiver() {
        // Camera details and state come straight from the parent camera.
        return this.cameraInternal.ResultReceiver();
    }

    @Override
    public final ObservableValue<CameraInternal.State> write() {
        return this.cameraInternal.write();
    }

    // 256 is ImageFormat.JPEG, 34 is ImageFormat.PRIVATE
    static int typeFlags(CameraUseCase useCase) {
        return useCase instanceof ImageCaptureUseCase ? 256 : 34;
    }

    /**
     * Preview maps to 1, image capture to 4, and any other use case to 2.
     */
    static int typeCode(CameraUseCase useCase) {
        if (useCase instanceof PreviewUseCase) {
            return 1;
        }
        if (useCase instanceof ImageCaptureUseCase) {
            return 4;
        }
        return 2;
    }

    /**
     * Largest config id, or 0 for an empty set or when every id is below 0; ids {3, 7} give 7.
     */
    static int maxId(Set<ConfigType<?>> set) {
        int i = 0;
        for (ConfigType<?> config : set) {
            i = Math.max(i, config.getId());
        }
        return i;
    }

    private static void attachSurface(SurfaceEdge edge, DeferrableSurface deferrableSurface, SessionConfig sessionConfig) {
        edge.invalidate();
        try {
            ThreadChecks.checkMainThread();
            if (!edge.closed) {
                // The release runnable is bound to this edge. Only SurfaceClosedException is
                // caught, so the IllegalStateException for a closed edge reaches the caller.
                edge.settableSurface.setProvider(deferrableSurface, new SurfaceProviderReleaseRunnable(edge));
                return;
            }
            throw new IllegalStateException("Edge is already closed.");
        } catch (DeferrableSurface.SurfaceClosedException e) {
            // When the surface is already closed, each entry in the session config's values list
            // is invoked instead.
            Iterator<SessionConfig.HWType> it = sessionConfig.values.iterator();
            while (it.hasNext()) {
                it.next().RemoteActionCompatParcelizer();
            }
            SessionConfig.SessionError sessionError = SessionConfig.SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET;
        }
    }

    private static DeferrableSurface surfaceOf(CameraUseCase useCase) {
        List unmodifiableList;
        if (useCase instanceof ImageCaptureUseCase) {
            // Image capture reads its surfaces through a different accessor than other use cases.
            unmodifiableList = useCase.sessionConfig.valueOf();
        } else {
            unmodifiableList = Collections.unmodifiableList(useCase.sessionConfig.valueOf.ResultReceiver);
        }
        // A session config with more than one surface is rejected; none gives null and exactly one
        // gives that surface.
        if (!(unmodifiableList.size() <= 1)) {
            throw new IllegalStateException((String) null);
        } else if (unmodifiableList.size() == 1) {
            return (DeferrableSurface) unmodifiableList.get(0);
        } else {
            return null;
        }
    }

    static void notifyResize(CameraCaptureData result, SessionConfig sessionConfig) {
        for (CaptureCallback callback : sessionConfig.valueOf.HWType) {
            // Each callback gets its own new TaggedCaptureData that pairs
            // sessionConfig.valueOf.read with the result.
            callback.onCaptureCompleted(new TaggedCaptureData(sessionConfig.valueOf.read, result));
        }
    }
}
