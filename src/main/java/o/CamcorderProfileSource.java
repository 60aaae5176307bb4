/*
 * Declares camcorder profile lookup and existence checks by camera id and quality.
 */
package o;

import android.media.CamcorderProfile;

public interface CamcorderProfileSource {
    CamcorderProfile getProfile(int cameraId, int quality);

    boolean hasProfile(int cameraId, int quality);

    interface Timestamped {
        long getTimeMillis();
    }
}
