/*
 * Converts encrypted envelopes between JWEEnvelope and three serialization forms: compact
 * dot-separated text, flattened JSON and general JSON. deserialize and serialize pick a from/to
 * method pair based on SerializationType, and both the flattened and compact forms map onto an
 * envelope with a single recipient. One static Gson, set up once with the byte-array and date
 * adapters, serves all JSON paths, so binary fields appear in JSON as URL-safe Base64 strings.
 */
package com.sylatix.jose.jwe.serializer;

import android.util.Base64;

import com.sylatix.jose.jwe.envelope.JWEEnvelope;
import com.sylatix.jose.jwe.envelope.JWEFlattenedEnvelope;
import com.sylatix.jose.jwe.envelope.RecipientInfo;
import com.sylatix.jose.jwe.exception.JWEEnvelopeParsingException;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;

public final class JWESerializerDeserializer {

    /**
     * Built once in the static initializer. Every JSON conversion goes through it, so changing its
     * adapters affects the JSON and flattened forms but not compact, which calls Base64 directly.
     */
    static private Gson gson;

    /**
     * The compact form has exactly five dot-separated parts; the index constants below give each
     * part's position in the split array.
     */
    private static final int COMPACT_JSON_PARAM_COUNT = 5;
    private static final int PROTECTED_HEADER = 0;
    private static final int ENCRYPTED_CEK = 1;
    private static final int IV = 2;
    private static final int CIPHER_TEXT = 3;
    private static final int AUTH_TAG = 4;




    static {
        GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapter(byte[].class, new ByteArraySerializerAndDeserializer())
                .registerTypeAdapter(Date.class, new DateSerializerAndDeserializer());
        // HTML characters are written as they are in the shared instance
        gsonBuilder.disableHtmlEscaping();
        gson = gsonBuilder.create();
    }


    //don't allow instantiation
    private JWESerializerDeserializer() {

    }


    /**
     * Returns null when no case matches. A null serializationType makes the enum switch throw
     * NullPointerException.
     */
    public static JWEEnvelope deserialize(Object input, SerializationType serializationType) {
        switch (serializationType) {
            case JWE_JSON:
                return JWESerializerDeserializer.fromJSON(input);
            case JWE_FLATTENED:
                return JWESerializerDeserializer.fromFlattened(input);
            case JWE_COMPACT:
                return JWESerializerDeserializer.fromCompact(input);
        }
        //default
        return null;
    }

    public static String serialize(JWEEnvelope envelope, SerializationType serializationType) {
        switch (serializationType) {
            case JWE_JSON:
                return JWESerializerDeserializer.toJSON(envelope);
            case JWE_FLATTENED:
                return JWESerializerDeserializer.toFlattened(envelope);
            case JWE_COMPACT:
                return JWESerializerDeserializer.toCompact(envelope);
        }
        //default
        return null;
    }

    /**
     * Accepts a String or UTF-8 bytes; any other type fails the cast. The header part is kept as
     * encoded text, and the other four parts are decoded from URL-safe Base64. The envelope keeps
     * its empty unprotected map and null aad.
     */
    public static JWEEnvelope fromCompact(Object input) {
        // protected-header . base64(encrypted-key) . base64(iv) . base64(cipher-text) . base64(auth-tag)
        String envelopeString = null;
        if (input instanceof byte[]) {
            envelopeString = new String((byte[]) input, Charset.forName("UTF-8"));
        } else {
            envelopeString = (String) input;
        }
        // split drops trailing empty strings, so "h.k.i.c." gives four parts and fails the count
        // check. "h..i.c.t" keeps its empty key part, which decodes to an empty array.
        String[] params = envelopeString.split("\\.");

        // Any part count other than five is rejected here, before anything is decoded.
        if (params.length != COMPACT_JSON_PARAM_COUNT) {
            throw new ArrayIndexOutOfBoundsException("Envelope string is not well formed!");
        }

        String protectedHeader = params[PROTECTED_HEADER];
        byte[] encryptedCek = Base64.decode(params[ENCRYPTED_CEK], Base64.URL_SAFE | Base64.NO_WRAP);
        byte[] iv = Base64.decode(params[IV], Base64.URL_SAFE | Base64.NO_WRAP);
        byte[] cipherText = Base64.decode(params[CIPHER_TEXT], Base64.URL_SAFE | Base64.NO_WRAP);
        byte[] tag = Base64.decode(params[AUTH_TAG], Base64.URL_SAFE | Base64.NO_WRAP);

        JWEEnvelope jweEnvelope = new JWEEnvelope();
        jweEnvelope.setProtectedHeader(protectedHeader);
        List<RecipientInfo> recipients = new ArrayList<>();
        RecipientInfo recipientInfo = new RecipientInfo();
        recipientInfo.setEncrypted_key(encryptedCek);
        recipients.add(recipientInfo);
        jweEnvelope.setRecipients(recipients);
        jweEnvelope.setIv(iv);
        jweEnvelope.setCiphertext(cipherText);
        jweEnvelope.setTag(tag);
        return jweEnvelope;
    }

    /**
     * Rejects an envelope that carries aad, because the compact form has no slot for it. Only the
     * first recipient's key is written; other recipients and the unprotected map are not included
     * in the output.
     */
    public static String toCompact(JWEEnvelope sourceEnvelope) {
        if (sourceEnvelope.getAad() != null) {
            throw new JWEEnvelopeParsingException("In case of compact serialization, aad should not be included in jwe envelope ", new IllegalArgumentException());
        }
        StringBuilder sb = new StringBuilder();

        String protectedHeader = sourceEnvelope.getProtectedHeader();
        byte[] encryptedKey = sourceEnvelope.getRecipients().get(0).getEncrypted_key();
        // Each binary part is encoded with the same flags fromCompact decodes with, and the parts
        // are joined in the order fromCompact reads them.
        String encodedEncryptedKey = (encryptedKey == null) ? null : new String(Base64.encode(encryptedKey, Base64.URL_SAFE | Base64.NO_WRAP));
        byte[] iv = sourceEnvelope.getIv();
        String encodedIV = (iv == null) ? null : new String(Base64.encode(iv, Base64.URL_SAFE | Base64.NO_WRAP));
        byte[] cipherText = sourceEnvelope.getCiphertext();
        String encodedCipherText = (cipherText == null) ? null : new String(Base64.encode(cipherText, Base64.URL_SAFE | Base64.NO_WRAP));
        byte[] tag = sourceEnvelope.getTag();
        String encodedTag = (tag == null) ? null : new String(Base64.encode(tag, Base64.URL_SAFE | Base64.NO_WRAP));
        sb.append(protectedHeader)
                .append(".")
                .append(encodedEncryptedKey)
                .append(".")
                .append(encodedIV)
                .append(".")
                .append(encodedCipherText)
                .append(".")
                .append(encodedTag);
        return sb.toString();

    }


    /**
     * Byte input is decoded as UTF-8 and string input is parsed directly. Any other object, such
     * as a Map, is first written to JSON and then parsed as an envelope. Null becomes the JSON
     * literal null, which Gson parses to null, and the check below then rejects it.
     */
    public static JWEEnvelope fromJSON(Object input) {
        JWEEnvelope result;
        if (input instanceof byte[]) {
            String payload = new String((byte[]) input, Charset.forName("UTF-8"));
            result = gson.fromJson(payload, JWEEnvelope.class);
        } else if (input instanceof String) {
            result = gson.fromJson((String) input, JWEEnvelope.class);
        } else {
            String json = (input == null) ? gson.toJson(JsonNull.INSTANCE) : gson.toJson(input, input.getClass());
            result = gson.fromJson(json, JWEEnvelope.class);
        }
        // Only the first recipient is checked, and it must have an encrypted key.
        if (result == null || result.getRecipients() == null || result.getRecipients().get(0).getEncrypted_key() == null) {
            throw new JWEEnvelopeParsingException("Encryption key can not be null.", new NullPointerException());
        }
        return result;
    }

    /**
     * A null envelope gives the text "null" instead of throwing.
     */
    public static String toJSON(JWEEnvelope sourceEnvelope) {
        if (sourceEnvelope == null) {
            return gson.toJson(JsonNull.INSTANCE);
        }
        return gson.toJson(sourceEnvelope, sourceEnvelope.getClass());
    }

    /**
     * Parses with the same three input branches as fromJSON, then copies each top-level field into
     * a JWEEnvelope, moving header and encrypted_key into a single RecipientInfo.
     */
    public static JWEEnvelope fromFlattened(Object input) {
        JWEFlattenedEnvelope flattenedEnvelope = new JWEFlattenedEnvelope();
        if (input instanceof byte[]) {
            String payload = new String((byte[]) input, Charset.forName("UTF-8"));
            flattenedEnvelope = gson.fromJson(payload, JWEFlattenedEnvelope.class);
        } else if (input instanceof String) {
            flattenedEnvelope = gson.fromJson((String) input, JWEFlattenedEnvelope.class);
        } else {
            String json = (input == null) ? gson.toJson(JsonNull.INSTANCE) : gson.toJson(input, input.getClass());
            flattenedEnvelope = gson.fromJson(json, JWEFlattenedEnvelope.class);
        }
        // Input without encrypted_key, or the JSON literal null, is rejected; unlike fromJSON, no
        // cause is attached.
        if (flattenedEnvelope == null || flattenedEnvelope.getEncrypted_key() == null) {
            throw new JWEEnvelopeParsingException("Encryption key can not be null.");
        }

        //transform in jwe json;
        JWEEnvelope jweEnvelope = new JWEEnvelope();
        jweEnvelope.setProtectedHeader(flattenedEnvelope.getProtectedHeader());
        jweEnvelope.setUnprotected(flattenedEnvelope.getUnprotected());
        RecipientInfo recipientInfo = new RecipientInfo();
        recipientInfo.setHeader(flattenedEnvelope.getHeader());
        recipientInfo.setEncrypted_key(flattenedEnvelope.getEncrypted_key());
        List<RecipientInfo> recipientInfoList = new ArrayList<>();
        recipientInfoList.add(recipientInfo);
        jweEnvelope.setRecipients(recipientInfoList);
        jweEnvelope.setAad(flattenedEnvelope.getAad());
        jweEnvelope.setCiphertext(flattenedEnvelope.getCiphertext());
        jweEnvelope.setIv(flattenedEnvelope.getIv());
        jweEnvelope.setTag(flattenedEnvelope.getTag());
        return jweEnvelope;
    }

    /**
     * Copies the first recipient into the top-level header and encrypted_key fields; other
     * recipients are not written. The two maps are assigned by reference, not copied, so the
     * flattened object shares them with the source.
     */
    public static String toFlattened(JWEEnvelope sourceEnvelope) {
        JWEFlattenedEnvelope flattenedEnvelope = new JWEFlattenedEnvelope();
        flattenedEnvelope.setProtectedHeader(sourceEnvelope.getProtectedHeader());
        flattenedEnvelope.setUnprotected(sourceEnvelope.getUnprotected());
        flattenedEnvelope.setHeader(sourceEnvelope.getRecipients().get(0).getHeader());
        flattenedEnvelope.setEncrypted_key(sourceEnvelope.getRecipients().get(0).getEncrypted_key());
        flattenedEnvelope.setAad(sourceEnvelope.getAad());
        flattenedEnvelope.setCiphertext(sourceEnvelope.getCiphertext());
        flattenedEnvelope.setIv(sourceEnvelope.getIv());
        flattenedEnvelope.setTag(sourceEnvelope.getTag());
        return gson.toJson(flattenedEnvelope, flattenedEnvelope.getClass());

    }
}
