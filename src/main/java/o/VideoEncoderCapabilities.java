/*
 * Exposes an Android codec's video capabilities (size support, width and height ranges,
 * alignments) through the VideoInfo interface. The constructor lets the Base superclass load the
 * codec capabilities for the given codec and MIME type, then requires them to include video
 * capabilities. Every query delegates to that platform VideoCapabilities object. The two
 * per-dimension range queries turn any failure into an IllegalArgumentException, so callers handle
 * one exception type.
 */
package o;

import android.media.MediaCodecInfo;
import android.util.Range;

import java.util.Objects;

public final class VideoEncoderCapabilities extends CodecEncoderInfo.Base implements EncoderInfoTypes.VideoInfo {
    private final MediaCodecInfo.VideoCapabilities capabilities;

    public VideoEncoderCapabilities(MediaCodecInfo codecInfo, String mime) throws androidx.camera.video.internal.encoder.InvalidConfigException {
        super(codecInfo, mime);
        // A codec with no video capabilities for this type fails here with a NullPointerException,
        // not later inside a query.
        this.capabilities = Objects.requireNonNull(codecCapabilities.getVideoCapabilities());
    }

    @Override
    public final boolean isSizeSupported(int width, int height) {
        return this.capabilities.isSizeSupported(width, height);
    }

    @Override
    public final Range<Integer> getSupportedWidths() {
        return this.capabilities.getSupportedWidths();
    }

    @Override
    public final Range<Integer> getSupportedHeights() {
        return this.capabilities.getSupportedHeights();
    }

    @Override
    public final Range<Integer> getSupportedWidthsFor(int height) {
        try {
            return this.capabilities.getSupportedWidthsFor(height);
        } catch (Throwable illegalArgumentException) {
            if (illegalArgumentException instanceof IllegalArgumentException) {
                throw illegalArgumentException;
            }
            throw new IllegalArgumentException(illegalArgumentException);
        }
    }

    @Override
    public final Range<Integer> getSupportedHeightsFor(int width) {
        try {
            return this.capabilities.getSupportedHeightsFor(width);
        } catch (Throwable illegalArgumentException) {
            if (illegalArgumentException instanceof IllegalArgumentException) {
                throw illegalArgumentException;
            }
            throw new IllegalArgumentException(illegalArgumentException);
        }
    }

    @Override
    public final int getWidthAlignment() {
        return this.capabilities.getWidthAlignment();
    }

    @Override
    public final int getHeightAlignment() {
        return this.capabilities.getHeightAlignment();
    }
}
