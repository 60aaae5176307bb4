/*
 * Consumes one JSON object, passing each name through readNameIndex and skipping its value unread.
 */
package o;

public class ValueSkipper {
    public static void skipObject(JsonInput reader, FieldNameReader config) {
        reader.beginObject();
        while (reader.hasNext()) {
            config.readNameIndex(reader);
            reader.skipValue();
        }
        reader.endObject();
    }
}
