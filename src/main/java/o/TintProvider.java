/*
 * Supplies an integer flags value and a CaptureConfig. Default reports flags of 0 and returns a
 * single CaptureConfig built once from an empty builder.
 */
package o;

import androidx.camera.core.impl.CaptureConfig;

public interface TintProvider  {

    int getFlags();

    CaptureConfig getTintMode();

    public final class Default implements TintProvider {

        private final CaptureConfig tintMode;

        public Default() {
            super();
            tintMode = new CaptureConfig.Builder().build();
        }

        @Override
        public int getFlags() {
            return 0;
        }

        @Override
        public CaptureConfig getTintMode() {
            return this.tintMode;
        }
    }
}
