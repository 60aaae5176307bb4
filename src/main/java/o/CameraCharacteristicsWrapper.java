/*
 * Wraps CameraCharacteristics for one camera id and picks a delegate by SDK level at construction.
 * From API 28 it uses PhysicalCameraIdsProvider, which can report physical camera ids; below that
 * it uses BaseCharacteristicsDelegate. Key lookups go through get, which caches results per key
 * under the object's lock. getConfigMap builds a StreamConfigMapWrapper once, from the stream
 * configuration map plus CameraIdQuirks for the stored id.
 */
package o;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CameraCharacteristicsWrapper {
    /**
     * Keyed by characteristic key and holds only non-null values; it is read and written only
     * inside the synchronized block in get.
     */
    private final Map<CameraCharacteristics.Key<?>, Object> cache = new HashMap<>();
    private final Delegate delegate;
    /**
     * Null until the first successful getConfigMap call, then reused by later calls.
     */
    private StreamConfigMapWrapper configMap = null;
    private final String cameraId;

    public interface Delegate {
        CameraCharacteristics getCharacteristics();

        <T> T get(CameraCharacteristics.Key<T> key);

        Set<String> getPhysicalCameraIds();
    }

    private CameraCharacteristicsWrapper(CameraCharacteristics cameraCharacteristics, String str) {
        if (Build.VERSION.SDK_INT >= 28) {
            this.delegate = new PhysicalCameraIdsProvider(cameraCharacteristics);
        } else {
            this.delegate = new BaseCharacteristicsDelegate(cameraCharacteristics);
        }
        this.cameraId = str;
    }

    public static CameraCharacteristicsWrapper create(CameraCharacteristics cameraCharacteristics, String str) {
        return new CameraCharacteristicsWrapper(cameraCharacteristics, str);
    }

    private boolean isSensorOrientation(CameraCharacteristics.Key<?> key) {
        return key.equals(CameraCharacteristics.SENSOR_ORIENTATION);
    }

    // The sensor orientation is always read fresh; every other key is cached once non-null.
    public <T> T get(CameraCharacteristics.Key<T> key) {
        if (isSensorOrientation(key)) {
            return this.delegate.get(key);
        }
        // The cache miss and the delegate call happen under the same lock, so two threads missing
        // on one key do not both query the delegate: the second finds the first's stored value.
        synchronized (this) {
            T t = (T) this.cache.get(key);
            if (t != null) {
                return t;
            }
            T obj = this.delegate.get(key);
            // A null is returned without being cached, so the next call for that key queries the
            // delegate again.
            if (obj != null) {
                this.cache.put(key, obj);
            }
            return obj;
        }
    }

    public Set<String> getPhysicalCameraIds() {
        return this.delegate.getPhysicalCameraIds();
    }

    public StreamConfigMapWrapper getConfigMap() {
        if (this.configMap == null) {
            StreamConfigurationMap streamConfigurationMap;
            try {
                streamConfigurationMap = get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            } catch (AssertionError e) {
                throw new IllegalArgumentException(e.getMessage());
            }
            if (streamConfigurationMap != null) {
                this.configMap = StreamConfigMapWrapper.create(streamConfigurationMap, new CameraIdQuirks(this.cameraId));
            } else {
                // A missing map throws instead of caching anything, so every later call retries
                // the lookup.
                throw new IllegalArgumentException("StreamConfigurationMap is null!");
            }
        }
        return this.configMap;
    }

    public CameraCharacteristics getCharacteristics() {
        return this.delegate.getCharacteristics();
    }
}
