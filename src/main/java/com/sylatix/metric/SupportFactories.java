package com.sylatix.metric;

import com.sylatix.core.extensions.ExtensionsKt;

import java.nio.charset.StandardCharsets;

import net.sqlcipher.database.SupportFactory;

import o.NullChecks;

public final class SupportFactories {
    /**
     * Builds a SQLCipher factory whose passphrase is the hex form of the keystore certificate's
     * encoded bytes, encoded in UTF-8.
     */
    public static SupportFactory createSupportFactory(MetricMarker keystoreManager) {
        try {
            if (keystoreManager == null) {
                throw NullChecks.sanitizeStackTrace(
                        new NullPointerException(NullChecks.nullMessage("keystoreManager")),
                        NullChecks.class.getName()
                );
            } else {
                // keystoreManager must be a MetricKeyCertificateProvider, or this cast throws
                // ClassCastException.
                byte[] encoded = ((MetricKeyCertificateProvider) keystoreManager)
                        .getOrCreateCertificate().getEncoded();
                NullChecks.checkNotNullExpressionValue(encoded, "");
                byte[] bytes = ExtensionsKt.toHexString(encoded).getBytes(StandardCharsets.UTF_8);
                NullChecks.checkNotNullExpressionValue(bytes, "");
                return new SupportFactory(bytes);
            }
        } catch (Throwable throwable) {
            // Every throwable, checked ones included, leaves unchanged.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates as is.
        throw (T) thrown;
    }
}
