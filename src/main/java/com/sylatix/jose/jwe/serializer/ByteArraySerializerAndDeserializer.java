package com.sylatix.jose.jwe.serializer;

import android.util.Base64;

import java.lang.reflect.Type;

import o.getServiceId$sec_client_core_release;
import o.getUserLanguage$sec_client_core_release;
import o.setClientInfo$sec_client_core_release;
import o.setPublicKey$sec_client_core_release;
import o.setServicePublicKey;
import o.setUserLanguage$sec_client_core_release;

/**
 * Writes byte arrays as base64url text: URL_SAFE uses - and _ instead of + and /, NO_WRAP omits
 * line breaks, padding is kept, e.g. {0x00, 0x01} becomes "AAE=".
 */
public class ByteArraySerializerAndDeserializer implements getUserLanguage$sec_client_core_release<byte[]>, setUserLanguage$sec_client_core_release<byte[]> {

    @Override
    public getServiceId$sec_client_core_release serialize(byte[] input, Type typeOfSrc, setPublicKey$sec_client_core_release context) {
        // Null input still produces a wrapper, holding a null string.
        return new setServicePublicKey((input == null) ? null : new String(Base64.encode(input, Base64.URL_SAFE | Base64.NO_WRAP)));
    }

    @Override
    public byte[] deserialize(getServiceId$sec_client_core_release element, Type type, setClientInfo$sec_client_core_release jsonDeserializationContext) {
        // Decodes with the same flags so serialize output round-trips.
        return Base64.decode(element.HWType(), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
