/*
 * Turns a certificate into the passphrase for an SQLCipher-backed database: the certificate's
 * encoded bytes become a hex string, and that string's bytes go to a new SupportFactory.
 */
package com.sylatix.interleave;

import com.sylatix.core.extensions.ExtensionsKt;

import net.sqlcipher.database.SupportFactory;

import o.HeaderScrollingViewBehavior;
import o.zzfr;

public final class DatabaseKeys {
    public static SupportFactory createSupportFactory(KeyMarker keystoreManager) {
        try {
            if (keystoreManager == null) {
                throw zzfr.values(new NullPointerException(zzfr.HWType("keystoreManager")), zzfr.class.getName());
            }
            // The argument is cast to IT2KeyCertificateProvider, so any other KeyMarker
            // implementation fails here with a ClassCastException.
            byte[] encoded = ((IT2KeyCertificateProvider) keystoreManager).getOrCreateCertificate().getEncoded();
            zzfr.valueOf(encoded, "");
            byte[] bytes = ExtensionsKt.toHexString(encoded).getBytes(HeaderScrollingViewBehavior.valueOf);
            zzfr.valueOf(bytes, "");
            SupportFactory supportFactory = new SupportFactory(bytes);
            return supportFactory;
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves the method unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check happens and the original object is
        // thrown as it is.
        throw (T) thrown;
    }
}
