/*
 * Gson adapter that stores a Date as its count of milliseconds since the epoch, written as a JSON
 * number, and rebuilds the Date from that number.
 */
package com.sylatix.jose.jwe.serializer;

import java.lang.reflect.Type;
import java.util.Date;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class DateSerializerAndDeserializer implements JsonSerializer<Date>, JsonDeserializer<Date> {

    @Override
    public JsonElement serialize(Date date, Type type, JsonSerializationContext jsonSerializationContext) {
        // A Date one second after the epoch is written as 1000 and read back as the same instant;
        // no time zone or text format is involved.
        return new JsonPrimitive(Long.valueOf(date.getTime()));
    }

    @Override
    public Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        return new Date(jsonElement.getAsLong());
    }
}
