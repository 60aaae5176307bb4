/*
 * Contract for building camera surface configurations and for looking up which output
 * configurations a camera supports. A nested provider builds the factory from a context, a camera
 * manager object and the set of available camera ids.
 */
package o;

import android.content.Context;
import android.util.Pair;

import androidx.camera.core.impl.SurfaceConfig;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Creates surface configurations and looks up supported output configurations for a camera.
 */
public interface CameraDeviceFactory {

    interface Provider {
        CameraDeviceFactory create(Context context,
                Object cameraManagerCompat,
                Set<String> availableCameraIds) throws androidx.camera.core.InitializationException;
    }

    /**
     * Returns two maps in a pair: outputs keyed by config type first, then outputs keyed by
     * surface info.
     */
    Pair<Map<ConfigType<?>, OutputConfig>, Map<SurfaceInfo, OutputConfig>>
            getSupportedConfigs(
                    int maxResolution,
                    String cameraId,
                    List<SurfaceInfo> idL,
                    Map<ConfigType<?>, List<android.util.Size>> configSizeMap);

    SurfaceConfig createSurfaceConfig(
            int configType,
            String cameraId,
            int imageFormat,
            android.util.Size size);
}
