/*
 * Static wrapper over the native kstore library, which the static block loads once. saveKey and
 * destroyKey call into the library only if it loaded, so a missing library makes saveKey return
 * false and destroyKey do nothing, instead of throwing UnsatisfiedLinkError.
 */
package com.solsafen;

import android.content.Context;

public class XipTagUtils {

    private static boolean loaded;

    static{
        try {
            System.loadLibrary("kstore");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            loaded = false;
        }
    }

    /**
     * Saves the key through the native library; returns false if it is not loaded
     */
    public static boolean saveKey(Context ctx, byte[] key) {
        if(loaded){
            return NsaveKey(ctx, key);
        }
        return false;
    }

    public static void destroyKey(Context ctx){
        if(loaded){
            NdestroyKey(ctx);
        }
    }

    private static native boolean NsaveKey(Context ctx, byte[] key);

    private static native void NdestroyKey(Context ctx);

}
