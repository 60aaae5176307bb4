/*
 * Java front for a native record store. The static block tries to load the recstore library once,
 * on first use of the class, and stores the outcome in loaded. initialize can first open the
 * Android KeyStore, held in a static field shared by all callers, and then passes the context, PIN
 * and path to the native initializer. getRecordCount asks the native side only when loading
 * succeeded.
 */
package com.solsafen;

import android.content.Context;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public class XipRecStore {

    private static boolean loaded;
    private static KeyStore keyStore;

    static{
        try {
            System.loadLibrary("recstore");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            loaded = false;
        }
    }

    public class DeviceBalance{

    }

    public class Record{

    }

    public static void initialize(Context ctx, String pinCode, String path, Boolean generateKeyStoreKey){
        //Load the Android KeyStore if requested
        if(generateKeyStoreKey && keyStore == null){
            try {
                keyStore = KeyStore.getInstance("AndroidKeyStore");
                // AndroidKeyStore is opened with load(null), since it takes no stream or password.
                keyStore.load(null);
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs whether the KeyStore step was skipped, succeeded or only printed an exception.
        Ninitialize(ctx, pinCode, path);
    }

    private static native void Ninitialize(Context ctx, String pinCode, String path);

    /**
     * Returns the number of records in the store, or -1 if the native library is not loaded
     */
    public static short getRecordCount(){
        return loaded ? NgetRecordCount() : -1;
    }

    private static native short NgetRecordCount();



}
