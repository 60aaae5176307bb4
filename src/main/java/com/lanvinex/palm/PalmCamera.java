/*
 * Wraps a native camera handle from PalmCameraJNI.Create; dispose destroys it at most once by
 * zeroing it under a lock, and finalize calls dispose as a fallback.
 */
package com.lanvinex.palm;

public class PalmCamera
{
    // Constructor
    public PalmCamera(String source, int width, int height)
    {
        this.handle = PalmCameraJNI.Create(source, width, height);
    }

    @Override
    public void finalize()
    {
        this.dispose();
    }

    public void dispose()
    {
        synchronized(this)
        {
            if (this.handle != 0) PalmCameraJNI.Destroy(this.handle);
            this.handle = 0;
        }
    }

    public long Now()
    {
        return PalmCameraJNI.Now();
    }

    private long handle;
}
