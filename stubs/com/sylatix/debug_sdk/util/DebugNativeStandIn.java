package com.sylatix.debug_sdk.util;

/**
 * Stand-in for libdebug-lib (see stubs/native/standins.c, which hands DebugNativeLib's methods here): the
 * library holds the debug back end's keys, so this gives those of the stand-in back end (DebugBackendStandIn):
 * its challenge key, its upload certificate as the fallback, and the domain certificate that signs it.
 */
public final class DebugNativeStandIn {
    private DebugNativeStandIn() {
    }

    public static String getChallengeKey() {
        return DebugBackendStandIn.challengeKey();
    }

    public static String getFallbackCertificate() {
        return DebugBackendStandIn.identity().uploadCertificate.certificatePem();
    }

    public static String getDomainCertificate() {
        return DebugBackendStandIn.identity().domainCertificate.certificatePem();
    }
}
