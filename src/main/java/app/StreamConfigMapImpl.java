/*
 * Adapts a platform StreamConfigurationMap to the StreamConfigMapWrapper.Impl interface, returning
 * the map itself from unwrap and forwarding output-size queries to it.
 */
package app;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

class StreamConfigMapImpl implements StreamConfigMapWrapper.Impl {
    final StreamConfigurationMap streamConfigurationMap;

    @Override // app.StreamConfigMapWrapper.Impl
    public StreamConfigurationMap unwrap() {
        return this.streamConfigurationMap;
    }

    StreamConfigMapImpl(StreamConfigurationMap streamConfigurationMap) {
        this.streamConfigurationMap = streamConfigurationMap;
    }

    @Override // app.StreamConfigMapWrapper.Impl
    public Size[] getOutputSizes(int i) {
        // 34 is ImageFormat.PRIVATE, queried through the SurfaceTexture class
        if (i == 34) {
            return this.streamConfigurationMap.getOutputSizes(SurfaceTexture.class);
        }
        // Every other format goes to the integer-format overload unchanged.
        return this.streamConfigurationMap.getOutputSizes(i);
    }

    @Override // app.StreamConfigMapWrapper.Impl
    public Size[] getHighResolutionOutputSizes(int i) {
        // Routed through the nested Compat class, which forwards to the map's own high-resolution
        // query for the same format.
        return Compat.getHighResolutionOutputSizes(this.streamConfigurationMap, i);
    }

    static class Compat {
        static Size[] getHighResolutionOutputSizes(StreamConfigurationMap streamConfigurationMap, int i) {
            return streamConfigurationMap.getHighResolutionOutputSizes(i);
        }
    }
}
