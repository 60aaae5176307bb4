/*
 * Converts Descriptor objects to and from JSON objects with five string fields. Field names go
 * through numeric indices: the writer emits a name from an index, and the reader turns each
 * incoming key into an index that picks the field. Both directions use the shared adapter registry
 * to get the String adapter for each value.
 */
package core;

import com.google.gson.stream.JsonToken;
import o.RuntimeAdapters;
import o.AdapterRegistry;
import o.FieldNameReader;
import o.FieldNameWriter;
import o.GeneratedAdapter;
import o.JsonInput;
import o.JsonOutput;
import o.JsonTypeAdapter;
import o.TypeRef;

public final class DescriptorAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    private AdapterRegistry clientInfo;
    private FieldNameReader config;
    private FieldNameWriter errorTypes;

    public DescriptorAdapter(AdapterRegistry clientInfo, FieldNameReader config, FieldNameWriter errorTypes) {
        this.clientInfo = clientInfo;
        this.config = config;
        this.errorTypes = errorTypes;
    }

    /**
     * A null Descriptor is written as JSON null rather than an empty object. Otherwise the fields
     * go out in a fixed order (code, label, kind, version, reference), each as a name index
     * followed by the value, through the String adapter that RuntimeAdapters picks.
     */
    @Override
    public final void write(JsonOutput out, Object obj) {
        if (obj == null) {
            out.nullValue();
            return;
        }
        Descriptor descriptor = (Descriptor) obj;
        AdapterRegistry clientInfo = this.clientInfo;
        FieldNameWriter errorTypes = this.errorTypes;
        out.beginObject();
        if ((Object) descriptor != descriptor.code) {
            // Writer indices differ from reader indices for the same field, for example code is
            // 267 here but 185 in read, so renaming or adding a field means updating both numbers.
            errorTypes.writeName(out, 267);
            Class<String> fieldType = String.class;
            String text = descriptor.code;
            RuntimeAdapters.forValue(clientInfo, fieldType, text).write(out, text);
        }
        if ((Object) descriptor != descriptor.label) {
            errorTypes.writeName(out, 353);
            Class<String> fieldType = String.class;
            String text = descriptor.label;
            RuntimeAdapters.forValue(clientInfo, fieldType, text).write(out, text);
        }
        if ((Object) descriptor != descriptor.kind) {
            errorTypes.writeName(out, 289);
            Class<String> fieldType = String.class;
            String text = descriptor.kind;
            RuntimeAdapters.forValue(clientInfo, fieldType, text).write(out, text);
        }
        if ((Object) descriptor != descriptor.version) {
            errorTypes.writeName(out, 251);
            Class<String> fieldType = String.class;
            String text = descriptor.version;
            RuntimeAdapters.forValue(clientInfo, fieldType, text).write(out, text);
        }
        if ((Object) descriptor != descriptor.reference) {
            errorTypes.writeName(out, 272);
            Class<String> fieldType = String.class;
            String text = descriptor.reference;
            RuntimeAdapters.forValue(clientInfo, fieldType, text).write(out, text);
        }
        out.endObject();
    }

    /**
     * Reads one JSON object into a new Descriptor, and a JSON null token is skipped and yields
     * null. Keys absent from the input leave fields as the Descriptor constructor set them, and a
     * repeated key is assigned again, so its last value wins.
     */
    @Override
    public final Object read(JsonInput in) {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        Descriptor descriptor = new Descriptor();
        AdapterRegistry clientInfo = this.clientInfo;
        FieldNameReader config = this.config;
        in.beginObject();
        while (in.hasNext()) {
            // In this adapter the reader indices are 62 for label, 68 for reference, 169 for kind,
            // 185 for code and 326 for version.
            int index = config.readNameIndex(in);
            // Nullness is checked before the value is consumed, so a known field given JSON null
            // is set to null and its token is then consumed by nextNull after the branches.
            boolean hasValue = in.peek() != JsonToken.NULL;
            if (index != 62) {
                if (index != 68) {
                    if (index != 169) {
                        if (index != 185) {
                            if (index != 326) {
                                // Unknown field
                                in.skipValue();
                                continue;
                            } else if (hasValue) {
                                // A non-null value is read by the registry's String adapter, and
                                // continue goes straight to the next key, skipping the nextNull
                                // that only null values need.
                                descriptor.version = (String) clientInfo.getAdapter(TypeRef.get(String.class)).read(in);
                                continue;
                            } else {
                                descriptor.version = null;
                            }
                        } else if (hasValue) {
                            descriptor.code = (String) clientInfo.getAdapter(TypeRef.get(String.class)).read(in);
                            continue;
                        } else {
                            descriptor.code = null;
                        }
                    } else if (hasValue) {
                        descriptor.kind = (String) clientInfo.getAdapter(TypeRef.get(String.class)).read(in);
                        continue;
                    } else {
                        descriptor.kind = null;
                    }
                } else if (hasValue) {
                    descriptor.reference = (String) clientInfo.getAdapter(TypeRef.get(String.class)).read(in);
                    continue;
                } else {
                    descriptor.reference = null;
                }
            } else if (hasValue) {
                descriptor.label = (String) clientInfo.getAdapter(TypeRef.get(String.class)).read(in);
                continue;
            } else {
                descriptor.label = null;
            }
            // Consume the null value of a known field
            in.nextNull();
        }
        in.endObject();
        return descriptor;
    }
}
