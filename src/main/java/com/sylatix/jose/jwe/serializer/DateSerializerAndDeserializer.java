package com.sylatix.jose.jwe.serializer;

import java.lang.reflect.Type;
import java.util.Date;

import o.getServiceId$sec_client_core_release;
import o.getUserLanguage$sec_client_core_release;
import o.setClientInfo$sec_client_core_release;
import o.setPublicKey$sec_client_core_release;
import o.setServicePublicKey;
import o.setUserLanguage$sec_client_core_release;

/**
 * Dates are written as epoch milliseconds, e.g. new Date(1500) is written as 1500.
 */
public class DateSerializerAndDeserializer implements getUserLanguage$sec_client_core_release<Date>, setUserLanguage$sec_client_core_release<Date> {

    @Override
    public getServiceId$sec_client_core_release serialize(Date date, Type type, setPublicKey$sec_client_core_release jsonSerializationContext) {
        // date must not be null; getTime() is called on it directly.
        return new setServicePublicKey(Long.valueOf(date.getTime()));
    }

    @Override
    public Date deserialize(getServiceId$sec_client_core_release jsonElement, Type type, setClientInfo$sec_client_core_release jsonDeserializationContext) {
        // Reads the number back as milliseconds, restoring the same instant.
        return new Date(jsonElement.valueOf().longValue());
    }
}
