package core;

import o.FieldNameReader;
import o.JsonInput;

/**
 * A JSON model with no fields, read and written by DoubleTypeAdapter.
 */
public final class EmptyModel {

    /** Consumes an object body: every member is read by its field id and its value skipped. */
    static void skipFields(JsonInput reading, FieldNameReader fieldIds) {
        reading.beginObject();
        while (reading.hasNext()) {
            fieldIds.readNameIndex(reading);
            reading.skipValue();
        }
        reading.endObject();
    }
}
