/*
 * Declares the native entry points behind PalmID and loads the PalmAPI library on class
 * initialization; if loading fails, it prints the error and exits the process with status 1. Every
 * method is protected, static and final, so only same-package classes and subclasses can call
 * them. Handle-based methods take the long returned by Create.
 */
package com.lanvinex.palm;

public class PalmIDJNI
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

    /**
     * Receives a PalmStatus object; PalmID reads that object's value after the call to set its own
     * status.
     */
    protected static final native long Create(PalmStatus error);

    protected static final native void Destroy(long handle);

    protected static final native long Now();

    protected static final native PalmStatus SetConfig(String token, String value);

    protected static final native String GetConfig(String token);

    protected static final native PalmStatus GetModel(long handle, PalmModelID id);

    protected static final native PalmStatus ProcessFrame(long handle, PalmFrame frame);

    protected static final native PalmStatus Capture(long handle, PalmStrictnessEnum strictness, PalmLivenessEnum liveness);

    protected static final native PalmStatus AddModel(long handle, byte[] model);

    protected static final native PalmStatus RemoveModel(long handle, PalmModelID id);

    protected static final native PalmStatus Match(long handle, byte[] model, PalmModelID[] id, PalmTypeEnum threshold, float grace, boolean update);

    protected static final native PalmMessage WaitMessage(long handle);
}
