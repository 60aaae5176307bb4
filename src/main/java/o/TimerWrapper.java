package o;

import androidx.camera.core.impl.utils.ExifData;

/**
 * getTag, getTime and setType forward to the delegate, but getState does not.
 */
public final class TimerWrapper implements Timer
{
    public final TimerDelegate delegate;
    
    public TimerWrapper(final TimerDelegate delegate) {
        super();
        this.delegate = delegate;
    }
    
    @Override
    public final TagStore getTag() {
        return this.delegate.getTagStore();
    }
    
    @Override
    public final long getTime() {
        return this.delegate.getTime();
    }
    
    @Override
    public final void setType(final ExifData.HWType exif) {
        this.delegate.setType(exif);
    }
    
    /**
     * Always 0, whatever the delegate's state.
     */
    @Override
    public final int getState() {
        return 0;
    }
}
