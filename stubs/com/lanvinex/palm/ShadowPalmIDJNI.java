/*
 * Stand-in for libPalmAPI, the palm vendor's native library behind PalmIDJNI, which cannot be had
 * here. Under Robolectric (named in src/test/resources/robolectric.properties) it takes the place
 * of PalmIDJNI's static block, which would load the library, and of the native members that the
 * licence start reaches: the shared configuration (SetConfig/GetConfig), Create, Destroy and Now.
 * Create checks the licence as the library does: with a "token_server" set it sends the "token" to
 * that server and reads its answer; with only a "license_id" there is no vendor key here to verify
 * it, so the licence is invalid. The stand-in holds no palm engine, so it never hands out a handle:
 * the status it writes into the PalmStatus passed in says why (InvalidLicense when refused,
 * ServerConnectionError when the server cannot be reached, UnknownError otherwise).
 */
package com.lanvinex.palm;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PalmIDJNI.class)
public class ShadowPalmIDJNI {
    private static final Map<String, String> config = new ConcurrentHashMap<>();

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long Create(PalmStatus error) {
        error.value = licenceStatus().value;
        return 0;
    }

    @Implementation
    protected static void Destroy(long handle) {
    }

    @Implementation
    protected static long Now() {
        return System.currentTimeMillis();
    }

    @Implementation
    protected static PalmStatus SetConfig(String key, String value) {
        if (key == null || value == null) {
            return PalmStatus.InvalidArgument;
        }
        config.put(key, value);
        return PalmStatus.Success;
    }

    @Implementation
    protected static String GetConfig(String key) {
        return config.get(key);
    }

    private static PalmStatus licenceStatus() {
        String server = config.get("token_server");
        if (server == null || server.isEmpty()) {
            return PalmStatus.InvalidLicense;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(config.getOrDefault("token", "").getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            return code / 100 == 2 ? PalmStatus.UnknownError : PalmStatus.InvalidLicense;
        } catch (IOException e) {
            return PalmStatus.ServerConnectionError;
        }
    }
}
