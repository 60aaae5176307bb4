package o;

public class ValueSkipper {
    /**
     * Consumes one whole object. indexOf reads each name so that skipValue drops exactly that
     * member's value.
     */
    public static void skipObject(JsonInput reader, NameIndexConfig config) {
        reader.beginObject();
        while (reader.hasNext()) {
            config.indexOf(reader);
            reader.skipValue();
        }
        reader.endObject();
    }
}
