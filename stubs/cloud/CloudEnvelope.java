/*
 * Stand-in part of cloud.CloudServer (the kernel's cloud API is not reachable here): the cloud's side of the JWE
 * envelope of o.JweInterceptor. It holds the cloud's EC key and certificate (served by the "certificates" call),
 * opens a request envelope with that key (ECDH-ES with the sender's "epk", the key wrap and AES-CBC with HMAC as the
 * kernel's JOSE SDK writes them), and seals a reply to the key the sender announced in that "epk".
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.tls.HeldCertificate;

import org.jose4j.jwe.kdf.ConcatKeyDerivationFunction;
import org.jose4j.lang.ByteUtil;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Opens and seals JSON envelopes encrypted to elliptic-curve keys, using one P-256 key pair and
 * certificate created per instance with a random key id, which certificates() publishes. open()
 * decodes the Base64url protected header and rejects any alg or enc other than the two constants.
 * It then derives a key-wrapping key by ECDH between the sender's announced epk and the held
 * private key, followed by a SHA-1 concatenation KDF over apu. That key unwraps the 64-byte
 * content key with AES-CBC, and open() checks the HMAC-SHA-512 tag (first half of that key) before
 * decrypting with the second half. seal() runs the same steps in reverse with a fresh ephemeral
 * key pair and random apu, IVs and content key, addressed to a given public key such as the sender
 * key open() returns. Only the first recipient entry is read.
 */
final class CloudEnvelope {
    private static final String ALG = "ECDH-ES+A256KW", ENC = "A256CBC-HS512", CURVE = "secp256r1";

    private final HeldCertificate certificate = new HeldCertificate.Builder().ecdsa256().build();
    private final String kid = UUID.randomUUID().toString();
    private final SecureRandom random = new SecureRandom();

    /** A request's body and the key its sender announced. */
    static final class Opened {
        JsonObject body;
        ECPublicKey sender;
    }

    /** The certificates reply: key type, use and id, and the certificate (Base64 DER). */
    JsonObject certificates() throws GeneralSecurityException {
        JsonObject reply = new JsonObject();
        reply.addProperty("kty", "EC");
        reply.addProperty("use", "enc");
        reply.addProperty("kid", kid);
        JsonArray chain = new JsonArray();
        chain.add(Base64.getEncoder().encodeToString(certificate.certificate().getEncoded()));
        reply.add("x5cs", chain);
        return reply;
    }

    Opened open(JsonObject envelope) throws GeneralSecurityException {
        String encodedHeader = envelope.get("protectedHeader").getAsString();
        JsonObject header = JsonParser.parseString(new String(decode(encodedHeader), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!ALG.equals(header.get("alg").getAsString()) || !ENC.equals(header.get("enc").getAsString())) {
            throw new GeneralSecurityException("Unsupported algorithms " + header);
        }
        JsonObject epk = JsonParser.parseString(header.get("epk").getAsString()).getAsJsonObject();
        Opened opened = new Opened();
        opened.sender = publicKey(new BigInteger(decode(epk.get("x").getAsString())), new BigInteger(decode(epk.get("y").getAsString())));
        byte[] kek = kek(opened.sender, certificate.keyPair().getPrivate(), decode(header.get("apu").getAsString()));
        byte[] encryptedKey = decode(envelope.getAsJsonArray("recipients").get(0).getAsJsonObject().get("encrypted_key").getAsString());
        byte[] cek = aes(Cipher.DECRYPT_MODE, kek, decode(header.get("iv").getAsString()), encryptedKey);
        JsonElement aad = envelope.get("aad");
        String authenticated = encodedHeader + (aad == null || aad.isJsonNull() ? "" : "." + aad.getAsString());
        byte[] iv = decode(envelope.get("iv").getAsString());
        byte[] ciphertext = decode(envelope.get("ciphertext").getAsString());
        if (!MessageDigest.isEqual(mac(cek, authenticated, iv, ciphertext), decode(envelope.get("tag").getAsString()))) {
            throw new GeneralSecurityException("Integrity check failed");
        }
        byte[] plain = aes(Cipher.DECRYPT_MODE, Arrays.copyOfRange(cek, 32, 64), iv, ciphertext);
        opened.body = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        return opened;
    }

    String seal(String plain, ECPublicKey recipient) throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec(CURVE));
        KeyPair ephemeral = generator.generateKeyPair();
        byte[] apu = bytes(64), keyIv = bytes(16), cek = bytes(64), iv = bytes(16);
        JsonObject epk = new JsonObject();
        epk.addProperty("kty", "EC");
        epk.addProperty("crv", CURVE);
        epk.addProperty("x", encode(((ECPublicKey) ephemeral.getPublic()).getW().getAffineX().toByteArray()));
        epk.addProperty("y", encode(((ECPublicKey) ephemeral.getPublic()).getW().getAffineY().toByteArray()));
        epk.addProperty("use", "enc");
        JsonObject header = new JsonObject();
        header.addProperty("epk", epk.toString());
        header.addProperty("alg", ALG);
        header.addProperty("apu", encode(apu));
        header.addProperty("iv", encode(keyIv));
        header.addProperty("enc", ENC);
        String encodedHeader = encode(header.toString().getBytes(StandardCharsets.UTF_8));
        byte[] ciphertext = aes(Cipher.ENCRYPT_MODE, Arrays.copyOfRange(cek, 32, 64), iv, plain.getBytes(StandardCharsets.UTF_8));
        JsonObject recipientInfo = new JsonObject();
        recipientInfo.addProperty("encrypted_key", encode(aes(Cipher.ENCRYPT_MODE, kek(recipient, ephemeral.getPrivate(), apu), keyIv, cek)));
        JsonArray recipients = new JsonArray();
        recipients.add(recipientInfo);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("protectedHeader", encodedHeader);
        envelope.add("unprotected", new JsonObject());
        envelope.add("recipients", recipients);
        envelope.addProperty("iv", encode(iv));
        envelope.addProperty("ciphertext", encode(ciphertext));
        envelope.addProperty("tag", encode(mac(cek, encodedHeader, iv, ciphertext)));
        return envelope.toString();
    }

    /** The key-wrapping key: ECDH, then the concatenation KDF (SHA-1) over the algorithm and the party info. */
    private static byte[] kek(ECPublicKey publicKey, PrivateKey privateKey, byte[] apu) throws GeneralSecurityException {
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(privateKey);
        agreement.doPhase(publicKey, true);
        byte[] alg = ALG.getBytes(StandardCharsets.US_ASCII);
        byte[] otherInfo = ByteUtil.concat(ByteUtil.getBytes(alg.length), alg, ByteUtil.getBytes(apu.length), apu);
        return new ConcatKeyDerivationFunction("SHA-1").kdf(agreement.generateSecret(), 256, otherInfo);
    }

    private static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    /** HMAC-SHA-512 with the content key's first half over aad, iv, ciphertext and the aad's length in bits. */
    private static byte[] mac(byte[] cek, String aad, byte[] iv, byte[] ciphertext) throws GeneralSecurityException {
        byte[] aadBytes = aad.getBytes(StandardCharsets.US_ASCII);
        Mac mac = Mac.getInstance("HmacSHA512");
        mac.init(new SecretKeySpec(Arrays.copyOfRange(cek, 0, 32), "HmacSHA512"));
        return mac.doFinal(ByteUtil.concat(aadBytes, iv, ciphertext, ByteBuffer.allocate(8).putLong(aadBytes.length * 8L).array()));
    }

    private static ECPublicKey publicKey(BigInteger x, BigInteger y) throws GeneralSecurityException {
        AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
        parameters.init(new ECGenParameterSpec(CURVE));
        ECPublicKeySpec spec = new ECPublicKeySpec(new ECPoint(x, y), parameters.getParameterSpec(ECParameterSpec.class));
        return (ECPublicKey) KeyFactory.getInstance("EC").generatePublic(spec);
    }

    private byte[] bytes(int size) {
        byte[] bytes = new byte[size];
        random.nextBytes(bytes);
        return bytes;
    }

    private static String encode(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static byte[] decode(String data) {
        return Base64.getUrlDecoder().decode(data);
    }
}
