/*
 * Declares the queries a camera answers on top of CameraDescriptor: its state, id and timebase,
 * lists of sizes chosen by an int argument, and listener registration with or without an Executor.
 */
package o;

import androidx.camera.core.impl.Timebase;

import java.util.List;
import java.util.concurrent.Executor;

public interface CameraCapabilities extends CameraDescriptor {
    /**
     * Returns this instance.
     */
    default CameraCapabilities self() {
        return this;
    }

    public abstract StateHolder.State getState();

    public abstract List<android.util.Size> getSupportedSizes(int i);

    public abstract void addListener(StateListener listener);

    public abstract void addListener(Executor executor, StateListener listener);

    public abstract Timebase getTimebase();

    public abstract String getId();

    public abstract List<android.util.Size> getHighResolutionSizes(int i);
}
