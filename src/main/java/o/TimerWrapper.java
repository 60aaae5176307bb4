/*
 * Presents a CameraCaptureResult as an ImageInfo through a public final delegate field.
 */
package o;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;

/**
 * getTagBundle, getTimestamp and populateExifData forward to the delegate, but getRotationDegrees
 * does not.
 */
public final class TimerWrapper implements ImageInfo
{
    public final CameraCaptureResult delegate;
    
    public TimerWrapper(final CameraCaptureResult delegate) {
        super();
        this.delegate = delegate;
    }
    
    @Override
    public final TagBundle getTagBundle() {
        return this.delegate.getTagBundle();
    }
    
    @Override
    public final long getTimestamp() {
        return this.delegate.getTimestamp();
    }
    
    @Override
    public final void populateExifData(final ExifData.Builder exif) {
        this.delegate.populateExifData(exif);
    }
    
    @Override
    public final int getRotationDegrees() {
        // The capture result is never asked for rotation here, so callers see 0 degrees in every
        // case.
        return 0;
    }
}
