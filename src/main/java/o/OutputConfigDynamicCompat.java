/*
 * Wraps the platform OutputConfiguration directly, with no helper object. The dynamic range
 * profile and stream use case are set on that configuration. The inherited setPhysicalCameraId
 * also reaches it through the overridden getOutputConfiguration.
 */
package o;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

public class OutputConfigDynamicCompat extends OutputConfigPhysicalCompat {
    static OutputConfigDynamicCompat wrap(OutputConfiguration outputConfiguration) {
        return new OutputConfigDynamicCompat(outputConfiguration);
    }

    /**
     * Unlike the parent classes, the profile is pushed to the platform configuration rather than
     * stored locally.
     */
    @Override
    public void setDynamicRangeProfile(long j) {
        ((OutputConfiguration) getOutputConfiguration()).setDynamicRangeProfile(j);
    }

    @Override
    public Object getOutputConfiguration() {
        // The wrapped object must itself be an OutputConfiguration; anything else throws
        // IllegalArgumentException.
        if (this.wrapped instanceof OutputConfiguration) {
            return this.wrapped;
        }
        throw new IllegalArgumentException();
    }

    @Override
    public void setStreamUseCase(long j) {
        // -1 leaves the stream use case untouched; for example, setStreamUseCase(-1) does nothing.
        if (j != -1) {
            ((OutputConfiguration) getOutputConfiguration()).setStreamUseCase(j);
        }
    }

    OutputConfigDynamicCompat(Object obj) {
        super(obj);
    }

    OutputConfigDynamicCompat(int i, Surface surface) {
        this(new OutputConfiguration(i, surface));
    }
}
