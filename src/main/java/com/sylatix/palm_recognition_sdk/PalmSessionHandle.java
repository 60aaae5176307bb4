package com.sylatix.palm_recognition_sdk;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Completable;

/**
 * Empty type used to pass the session service between providers.
 */
public interface PalmSessionHandle {
    /** Stores the palm licence token, replacing an earlier one. */
    Completable storeToken(String token);

    /** Records that the palm scan instructions have been shown. */
    void markInstructionShown();

    /** The stored palm licence token, or an empty string when none was stored. */
    Single fetchToken();
}
