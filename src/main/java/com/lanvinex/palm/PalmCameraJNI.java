/*
 * Declares the camera's native calls and loads the PalmAPI library when the class initializes; if
 * loading fails, it prints the error and exits the process with status 1.
 */
package com.lanvinex.palm;

public class PalmCameraJNI
{
    static
    {
        try
        {
            System.loadLibrary("PalmAPI");
        }
        catch (UnsatisfiedLinkError e)
        {
            System.err.println("Native code library failed to load.\n" + e);
            System.exit(1);
        }
    }

    protected static final native long Create(String source, int width, int height);

    protected static final native void Destroy(long cameraHandle);

    protected static final native long Now();
}
