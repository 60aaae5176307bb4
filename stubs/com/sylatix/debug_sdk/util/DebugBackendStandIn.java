package com.sylatix.debug_sdk.util;

import com.sylatix.core.data.encryption.Fernet;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.tls.HeldCertificate;

import org.jose4j.jwe.JsonWebEncryption;
import org.json.JSONObject;

/**
 * Stand-in for the debug back end (DebugApiService), a local HTTP server: GET api/challenge/ hands out a fresh
 * challenge, GET api/certificate/ its upload certificate (signed by its domain certificate), and POST
 * api/upload/ takes a JWE body when the Authorization header is a challenge it handed out, Fernet-encrypted
 * with its challenge key and URL-safe base64 encoded; it decrypts the body with its private key and keeps the
 * JSON it holds (uploads()). The SDK is pointed at it with DebugMode.Enabled(url()).
 */
public final class DebugBackendStandIn extends NanoHTTPD {
    /** The back end's keys, made once per process; DebugNativeStandIn gives the app side of them. */
    public static final class Identity {
        public final HeldCertificate domainCertificate;
        public final HeldCertificate uploadCertificate;

        Identity() {
            domainCertificate = new HeldCertificate.Builder().certificateAuthority(0).commonName("debug domain").build();
            uploadCertificate = new HeldCertificate.Builder().rsa2048().signedBy(domainCertificate).commonName("debug upload").build();
        }
    }

    private static Identity identity;
    private static String challengeKey;

    private final Set<String> challenges = ConcurrentHashMap.newKeySet();
    private final List<JSONObject> uploads = Collections.synchronizedList(new ArrayList<>());

    public DebugBackendStandIn() throws IOException {
        super("127.0.0.1", 0);
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    public static synchronized Identity identity() {
        if (identity == null) identity = new Identity();
        return identity;
    }

    public static synchronized String challengeKey() {
        if (challengeKey == null) {
            byte[] raw = new byte[32];
            new SecureRandom().nextBytes(raw);
            challengeKey = Base64.getUrlEncoder().encodeToString(raw);
        }
        return challengeKey;
    }

    public String url() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    /** The decrypted payloads of the uploads accepted so far, in order. */
    public List<JSONObject> uploads() {
        synchronized (uploads) {
            return new ArrayList<>(uploads);
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            String uri = session.getUri();
            if (session.getMethod() == Method.GET && uri.equals("/api/challenge/")) {
                byte[] raw = new byte[16];
                new SecureRandom().nextBytes(raw);
                String challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
                challenges.add(challenge);
                return json(new JSONObject().put("challenge", challenge));
            }
            if (session.getMethod() == Method.GET && uri.equals("/api/certificate/")) {
                return json(new JSONObject().put("cert", identity().uploadCertificate.certificatePem()));
            }
            if (session.getMethod() == Method.POST && uri.equals("/api/upload/")) {
                String authorization = session.getHeaders().get("authorization");
                String challenge = authorization == null ? null : new String(new Fernet(challengeKey())
                        .decrypt(new String(Base64.getUrlDecoder().decode(authorization), StandardCharsets.UTF_8)),
                        StandardCharsets.UTF_8);
                if (challenge == null || !challenges.contains(challenge)) {
                    return newFixedLengthResponse(Response.Status.UNAUTHORIZED, "text/plain", "unknown challenge");
                }
                Map<String, String> body = new HashMap<>();
                session.parseBody(body);
                JsonWebEncryption jwe = new JsonWebEncryption();
                jwe.setCompactSerialization(body.get("postData").trim());
                jwe.setKey(identity().uploadCertificate.keyPair().getPrivate());
                uploads.add(new JSONObject(jwe.getPlaintextString()));
                return newFixedLengthResponse(Response.Status.OK, "application/json", "{}");
            }
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", String.valueOf(e));
        }
    }

    private static Response json(JSONObject body) {
        return newFixedLengthResponse(Response.Status.OK, "application/json", body.toString());
    }
}
