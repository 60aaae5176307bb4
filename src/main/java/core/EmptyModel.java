package core;

import o.FieldIdReader;
import o.JsonInput;

/**
 * A JSON model with no fields, read and written by DoubleTypeAdapter.
 */
public final class EmptyModel {

    /** Consumes an object body: every member is read by its field id and its value skipped. */
    static void skipFields(JsonInput reading, FieldIdReader fieldIds) {
        reading.beginObject();
        while (reading.hasNext()) {
            fieldIds.nextFieldId(reading);
            reading.skipValue();
        }
        reading.endObject();
    }
}
