package o;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

/**
 * Returns output sizes straight from the wrapped {@link StreamConfigurationMap}.
 */
class StreamConfigurationMapCompatImpl extends StreamConfigurationMapCompatBase {

    StreamConfigurationMapCompatImpl(StreamConfigurationMap map) {
        super(map);
    }

    /**
     * No filtering or copying: the wrapped map's result goes straight to the caller.
     */
    @Override
    public Size[] getOutputSizes(int format) {
        return mStreamMap.getOutputSizes(format);
    }
}
