/*
 * Rx mapping step that turns a palm library PalmIdentity into a token string. On success it
 * installs a new PalmSession built from a newly created camera controller and that identity. An
 * invalid identity never yields a value; instead it throws a PalmInitException chosen from network
 * availability and the library status.
 */
package com.sylatix.palm_recognition_sdk;

import android.content.Context;

import com.sylatix.core.utils.LogManagerKt;
import com.sylatix.palm_recognition_sdk.data.exception.PalmInitException;
import com.lanvinex.palm.PalmStatus;

import io.reactivex.rxjava3.functions.Function;

public final class PalmSdkInitializer implements Function {
    public final Context context;
    public final String fallbackKey;
    public final String licenseKey;

    /**
     * The first argument is the license key and the second is the fallback key.
     */
    public PalmSdkInitializer(String str, String str2, Context context) {
        this.licenseKey = str;
        this.fallbackKey = str2;
        this.context = context;
    }

    @Override
    public final Object apply(Object input) {
        return initialize((PalmIdentity) input);
    }

    public final String initialize(PalmIdentity it) {
        String fallbackKey;
        if (!it.isValid()) {
            LogManagerKt.logD(PalmSession.sessionHelper, "Palm Sdk init failure");
            // The status is examined only when the device is online and a status exists.
            // Otherwise, including the case of being online with no status, the error points to
            // the internet connection.
            if (ScanSessionFactory.isNetworkAvailable(this.context) && it.getStatus() != null) {
                PalmStatus status = it.getStatus();
                // The status ordinal is mapped through a switch table to case 1, 2 or 3. Any other
                // value falls through to the generic license-key error.
                int mappedStatus = status == null ? -1 : PalmStatusMapping.$SwitchMap$com$lanvinex$palm$PalmStatus[status.ordinal()];
                if (mappedStatus == 1) {
                    throw PalmInitException.PalmSeverConnectionError.INSTANCE;
                }
                if (mappedStatus == 2) {
                    throw new PalmInitException.PalmInvalidLicense("Palm license is invalid");
                }
                if (mappedStatus == 3) {
                    PalmStatus currentStatus = it.getStatus();
                    // The status's numeric value is put into the message as the error code.
                    Integer code = currentStatus != null ? Integer.valueOf(currentStatus.value) : null;
                    throw new PalmInitException.PalmUnknownError("Error while palm library initializing. Error code: " + code);
                }
                throw new PalmInitException.PalmUnknownError("Error while palm library initializing. Check your license key");
            }
            throw new PalmInitException.PalmUnknownError("Error while palm library initializing. Check your internet connection");
        }
        LogManagerKt.logD(PalmSession.sessionHelper, "Palm Sdk init success");
        // A token is only handed back when no license key is set but a fallback key is.
        String token;
        // licenseKey must be non-null because its length is read directly, while fallbackKey may
        // be null.
        if (this.licenseKey.length() == 0 && (fallbackKey = this.fallbackKey) != null && fallbackKey.length() > 0) {
            token = it.getToken();
        } else {
            token = "";
        }
        // The current session is replaced before the token is returned, so later
        // PalmSession.current lookups see this identity.
        PalmSession.setCurrent(new PalmSession(CameraControllerFactory.createCameraController(this.context), it));
        return token;
    }
}
