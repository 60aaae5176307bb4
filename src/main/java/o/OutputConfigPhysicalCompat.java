/*
 * Wraps a platform OutputConfiguration inside PhysicalImpl, which also keeps a local dynamic range
 * value. The physical camera id is written to the platform configuration, but getPhysicalCameraId
 * never reads it back. Two PhysicalImpl values are equal, and hash alike, when the configuration
 * and profile match.
 */
package o;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import java.util.Objects;

class OutputConfigPhysicalCompat extends OutputConfigCompat {

    static final class PhysicalImpl {
        final OutputConfiguration configuration;
        /**
         * Starts at 1 until setDynamicRangeProfile replaces it.
         */
        long longValue = 1;

        PhysicalImpl(OutputConfiguration outputConfiguration) {
            this.configuration = outputConfiguration;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj instanceof PhysicalImpl) {
                PhysicalImpl physicalImpl = (PhysicalImpl) obj;
                // Both the configuration and the profile must match for two wrappers to be equal.
                if (!Objects.equals(this.configuration, physicalImpl.configuration) || this.longValue != physicalImpl.longValue) {
                    return false;
                }
                return true;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Same 31-multiplier scheme as Impl, but only the configuration and the profile are
            // mixed in.
            int hash = this.configuration.hashCode() ^ 31;
            return Long.hashCode(this.longValue) ^ ((hash << 5) - hash);
        }
    }

    static OutputConfigPhysicalCompat wrap(OutputConfiguration outputConfiguration) {
        return new OutputConfigPhysicalCompat(new PhysicalImpl(outputConfiguration));
    }

    /**
     * Goes through getOutputConfiguration, so a subclass that overrides it decides which object
     * receives the id.
     */
    @Override
    public void setPhysicalCameraId(String str) {
        ((OutputConfiguration) getOutputConfiguration()).setPhysicalCameraId(str);
    }

    /**
     * Always returns null; the id set above is not tracked here.
     */
    @Override
    public String getPhysicalCameraId() {
        return null;
    }

    /**
     * Stored in PhysicalImpl only; the platform configuration is not changed.
     */
    @Override
    public void setDynamicRangeProfile(long j) {
        ((PhysicalImpl) this.wrapped).longValue = j;
    }

    @Override
    public Object getOutputConfiguration() {
        // Requires a PhysicalImpl wrapper; any other object throws IllegalArgumentException.
        if (this.wrapped instanceof PhysicalImpl) {
            return ((PhysicalImpl) this.wrapped).configuration;
        }
        throw new IllegalArgumentException();
    }

    OutputConfigPhysicalCompat(Object obj) {
        super(obj);
    }

    /**
     * Builds a platform OutputConfiguration from a surface group id and a surface, wrapped with
     * profile 1.
     */
    OutputConfigPhysicalCompat(int i, Surface surface) {
        this(new PhysicalImpl(new OutputConfiguration(i, surface)));
    }
}
