/*
 * Wraps a camera2 OutputConfiguration inside Impl, which also keeps a dynamic range profile and a
 * physical camera id in local fields. Setting those two values changes only Impl, not the platform
 * object. Surface sharing and added surfaces are forwarded to the platform configuration. Two Impl
 * values are equal, and hash alike, when the configuration, profile and camera id all match.
 */
package o;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import java.util.Objects;

class OutputConfigCompat extends OutputConfigBase {

    static final class Impl {
        final OutputConfiguration configuration;
        /**
         * Starts at 1 until setDynamicRangeProfile replaces it.
         */
        long longValue = 1;
        String physicalCameraId;

        Impl(OutputConfiguration outputConfiguration) {
            this.configuration = outputConfiguration;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj instanceof Impl) {
                Impl impl = (Impl) obj;
                // All three fields must match, which keeps equals consistent with hashCode.
                if (!Objects.equals(this.configuration, impl.configuration) || this.longValue != impl.longValue || !Objects.equals(this.physicalCameraId, impl.physicalCameraId)) {
                    return false;
                }
                return true;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Here (x << 5) - x equals 31 * x, so each step multiplies by 31 and XORs in the next
            // field; example: hash 2 becomes 62 before the id's hash is mixed in.
            int hash = this.configuration.hashCode() ^ 31;
            int hashCode = (this.physicalCameraId == null ? 0 : this.physicalCameraId.hashCode()) ^ ((hash << 5) - hash);
            return Long.hashCode(this.longValue) ^ ((hashCode << 5) - hashCode);
        }
    }

    /**
     * The new Impl starts with profile 1 and no physical camera id.
     */
    static OutputConfigCompat wrap(OutputConfiguration outputConfiguration) {
        return new OutputConfigCompat(new Impl(outputConfiguration));
    }

    /**
     * The id is kept only in Impl; the platform OutputConfiguration is left unchanged.
     */
    @Override
    public void setPhysicalCameraId(String str) {
        ((Impl) this.wrapped).physicalCameraId = str;
    }

    @Override
    public String getPhysicalCameraId() {
        return ((Impl) this.wrapped).physicalCameraId;
    }

    /**
     * Forwarded to the platform configuration returned by getOutputConfiguration.
     */
    @Override
    public void enableSurfaceSharing() {
        ((OutputConfiguration) getOutputConfiguration()).enableSurfaceSharing();
    }

    @Override
    final boolean isSurfaceSharingEnabled() {
        // Always throws, so callers must not reach this method on this class.
        throw new AssertionError("isSurfaceSharingEnabled() should not be called on API >= 26");
    }

    /**
     * The surface is added to the platform configuration itself.
     */
    @Override
    public void addSurface(Surface surface) {
        ((OutputConfiguration) getOutputConfiguration()).addSurface(surface);
    }

    /**
     * The profile is stored in Impl only.
     */
    @Override
    public void setDynamicRangeProfile(long j) {
        ((Impl) this.wrapped).longValue = j;
    }

    @Override
    public Object getOutputConfiguration() {
        // Requires the wrapped object to be an Impl; subclasses override this for their own
        // wrapper types.
        if (this.wrapped instanceof Impl) {
            return ((Impl) this.wrapped).configuration;
        }
        throw new IllegalArgumentException();
    }

    /**
     * The object given must be an Impl for the accessors in this class to work.
     */
    OutputConfigCompat(Object obj) {
        super(obj);
    }

    /**
     * Builds a platform OutputConfiguration from a surface group id and a surface, then wraps it
     * in a fresh Impl.
     */
    OutputConfigCompat(int i, Surface surface) {
        this(new Impl(new OutputConfiguration(i, surface)));
    }
}
