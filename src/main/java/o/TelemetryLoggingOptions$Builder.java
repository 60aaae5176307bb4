/*
 * HostnameVerifier that passes every check to the platform default verifier. The default is
 * captured once, when the class loads, so a default set later is not used.
 */
package o;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class TelemetryLoggingOptions$Builder implements HostnameVerifier {
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    TelemetryLoggingOptions$Builder() {
    }

    @Override
    public final boolean verify(String str, SSLSession sSLSession) {
        return PLATFORM_VERIFIER.verify(str, sSLSession);
    }
}
