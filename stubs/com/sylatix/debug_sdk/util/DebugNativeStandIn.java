package com.sylatix.debug_sdk.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stand-in for libdebug-lib (see stubs/native/standins.c, which hands DebugNativeLib's methods here): the
 * library holds the debug back end's keys, so this gives those of the stand-in back end (DebugBackendStandIn):
 * its challenge key, its upload certificate as the fallback, and the domain certificate that signs it (PEM text, base64-encoded, as
 * the library gives them).
 */
public final class DebugNativeStandIn {
    private DebugNativeStandIn() {
    }

    private static String encode(String pem) {
        return Base64.getEncoder().encodeToString(pem.getBytes(StandardCharsets.UTF_8));
    }

    public static String getChallengeKey() {
        return DebugBackendStandIn.challengeKey();
    }

    public static String getFallbackCertificate() {
        return encode(DebugBackendStandIn.identity().uploadCertificate.certificatePem());
    }

    public static String getDomainCertificate() {
        return encode(DebugBackendStandIn.identity().domainCertificate.certificatePem());
    }
}
