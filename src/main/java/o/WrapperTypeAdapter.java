/*
 * Converts Wrapper objects, which pair a WrapperInfo with a ConfigData, to and from JSON objects.
 * Both members are nested objects, so each value goes to the adapter the AdapterRegistry supplies
 * for its class, while member names travel as numbers through the FieldNameWriter and
 * FieldNameReader.
 */
package o;

import com.google.gson.stream.JsonToken;
import core.TypeKey;

public final class WrapperTypeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    private AdapterRegistry gson;
    private FieldNameReader config;
    private FieldNameWriter nameWriter;

    public WrapperTypeAdapter(AdapterRegistry gson2, FieldNameReader config2, FieldNameWriter nameWriter2) {
        this.gson = gson2;
        this.config = config2;
        this.nameWriter = nameWriter2;
    }

    @Override
    public final void write(JsonOutput out, Object value) {
        if (value == null) {
            out.nullValue();
            return;
        }
        Wrapper item = (Wrapper) value;
        AdapterRegistry gson2 = this.gson;
        FieldNameWriter nameWriter2 = this.nameWriter;
        out.beginObject();
        // Neither field can be the same object as the Wrapper, so both names are always written,
        // info first; write codes 158 and 457 differ from the 69 and 267 matched in read().
        if ((Object) item != item.info) {
            nameWriter2.writeName(out, 158);
            Class<WrapperInfo> cls = WrapperInfo.class;
            WrapperInfo info = item.info;
            RuntimeAdapters.forValue(gson2, cls, info).write(out, info);
        }
        if ((Object) item != item.data) {
            nameWriter2.writeName(out, 457);
            Class<ConfigData> cls2 = ConfigData.class;
            ConfigData data = item.data;
            RuntimeAdapters.forValue(gson2, cls2, data).write(out, data);
        }
        out.endObject();
    }

    /**
     * JSON null yields null; otherwise code 69 reads info and 267 reads data, each through the
     * registry's adapter. Other members are skipped whole, and an explicit null clears the field.
     */
    @Override
    public final Object read(JsonInput reader) {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        Wrapper item2 = new Wrapper();
        AdapterRegistry gson2 = this.gson;
        FieldNameReader config2 = this.config;
        reader.beginObject();
        while (reader.hasNext()) {
            // index of the field name in the shared name table
            int nextName = config2.readNameIndex(reader);
            boolean isNextNotNull = reader.peek() != JsonToken.NULL;
            if (nextName != 69) {
                if (nextName != 267) {
                    reader.skipValue();
                } else if (isNextNotNull) {
                    item2.data = (ConfigData) gson2.getAdapter(TypeKey.get(ConfigData.class)).read(reader);
                } else {
                    item2.data = null;
                    reader.nextNull();
                }
            } else if (isNextNotNull) {
                item2.info = (WrapperInfo) gson2.getAdapter(TypeKey.get(WrapperInfo.class)).read(reader);
            } else {
                item2.info = null;
                reader.nextNull();
            }
        }
        reader.endObject();
        return item2;
    }
}
