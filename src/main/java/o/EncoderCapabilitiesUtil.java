/*
 * Static helper returning the quality range reported by an Android encoder's capabilities.
 */
package o;

import android.media.MediaCodecInfo;
import android.util.Range;

public final class EncoderCapabilitiesUtil {
    public static Range<Integer> getQualityRange(MediaCodecInfo.EncoderCapabilities encoderCapabilities) {
        return encoderCapabilities.getQualityRange();
    }
}
