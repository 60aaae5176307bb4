/*
 * Gson adapter that writes each byte[] field as a URL-safe Base64 string without line breaks and
 * reads such strings back, so the envelope's binary fields travel through JSON as text.
 */
package com.sylatix.jose.jwe.serializer;

import android.util.Base64;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class ByteArraySerializerAndDeserializer implements JsonSerializer<byte[]>, JsonDeserializer<byte[]> {

    @Override
    public JsonElement serialize(byte[] input, Type typeOfSrc, JsonSerializationContext context) {
        // Encoding and decoding use the same URL_SAFE and NO_WRAP flags, so a 3-byte array becomes
        // 4 characters and decodes back to the same 3 bytes.
        return new JsonPrimitive((input == null) ? null : new String(Base64.encode(input, Base64.URL_SAFE | Base64.NO_WRAP)));
    }

    @Override
    public byte[] deserialize(JsonElement element, Type type, JsonDeserializationContext jsonDeserializationContext) {
        return Base64.decode(element.getAsString(), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
