/*
 * Converts Profile objects to and from JSON objects with seventeen fields: mostly strings, plus a
 * string map and nested DeviceInfo, Descriptor, Options and Attachment values. Writing emits each
 * field as a name index followed by its value through the adapter RuntimeAdapters picks. Reading
 * maps each key to an index and switches on it. Nested values go through whatever adapters the
 * shared registry holds for their types, so their format is set by those adapters rather than
 * here.
 */
package core;

import com.google.gson.stream.JsonToken;

import java.util.Map;
import o.RuntimeAdapters;
import o.AdapterRegistry;
import o.FieldNameReader;
import o.FieldNameWriter;
import o.GeneratedAdapter;
import o.JsonInput;
import o.JsonOutput;
import o.JsonTypeAdapter;
import o.TypeRef;

public final class ProfileAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    /**
     * The registry is shared by both directions: read asks it for adapters by TypeRef, and write
     * passes it to RuntimeAdapters.
     */
    private AdapterRegistry clientInfo;
    private FieldNameReader config;
    private FieldNameWriter errorTypes;

    public ProfileAdapter(AdapterRegistry clientInfo, FieldNameReader config, FieldNameWriter errorTypes) {
        this.clientInfo = clientInfo;
        this.config = config;
        this.errorTypes = errorTypes;
    }

    /**
     * A null profile is written as JSON null. Otherwise fields go out in a fixed order from
     * attributes to remark, and that order does not matter to read, which dispatches on each key
     * as it arrives.
     */
    @Override
    public final void write(JsonOutput out, Object obj) {
        if (obj == null) {
            out.nullValue();
            return;
        }
        // The cast expects a Profile, and any other type fails with ClassCastException before
        // anything is written.
        Profile profile = (Profile) obj;
        AdapterRegistry clientInfo = this.clientInfo;
        FieldNameWriter errorTypes = this.errorTypes;
        // beginObject here and endObject at the end enclose every field written below in one JSON
        // object.
        out.beginObject();
        if ((Object) profile != profile.attributes) {
            // Writer index 1 here matches reader index 386 for the same field, so both numbers
            // change together when a field is renamed.
            errorTypes.writeName(out, 1);
            // The field is a Map described by a StringMapTypeRef rather than a Class, so forType
            // is used here instead of forValue.
            StringMapTypeRef mapType = new StringMapTypeRef();
            Map<String, String> map = profile.attributes;
            RuntimeAdapters.forType(clientInfo, mapType, map).write(out, map);
        }
        if ((Object) profile != profile.identifier) {
            errorTypes.writeName(out, 3);
            Class<String> fieldType = String.class;
            String text = profile.identifier;
            RuntimeAdapters.forValue(clientInfo, fieldType, text).write(out, text);
        }
        if ((Object) profile != profile.title) {
            errorTypes.writeName(out, 361);
            Class<String> fieldType = String.class;
            String text = profile.title;
            RuntimeAdapters.forValue(clientInfo, fieldType, text).write(out, text);
        }
        if ((Object) profile != profile.status) {
            errorTypes.writeName(out, 88);
            Class<String> fieldType = String.class;
            String text = profile.status;
            RuntimeAdapters.forValue(clientInfo, fieldType, text).write(out, text);
        }
        if ((Object) profile != profile.category) {
            errorTypes.writeName(out, 472);
            Class<String> fieldType = String.class;
            String text = profile.category;
            RuntimeAdapters.forValue(clientInfo, fieldType, text).write(out, text);
        }
        if ((Object) profile != profile.origin) {
            errorTypes.writeName(out, 425);
            Class<String> fieldType = String.class;
            String text = profile.origin;
            RuntimeAdapters.forValue(clientInfo, fieldType, text).write(out, text);
        }
        if ((Object) profile != profile.deviceInfo) {
            // Nested objects follow the same pattern with their own class, so DeviceInfo,
            // Descriptor, Options and Attachment are written by the adapter RuntimeAdapters picks
            // for that class and value, not by code in this file.
            errorTypes.writeName(out, 275);
            Class<DeviceInfo> fieldType = DeviceInfo.class;
            DeviceInfo deviceInfo = profile.deviceInfo;
            RuntimeAdapters.forValue(clientInfo, fieldType, deviceInfo).write(out, deviceInfo);
        }
        if ((Object) profile != profile.caption) {
            errorTypes.writeName(out, 138);
            Class<String> fieldType = String.class;
            String text = profile.caption;
            RuntimeAdapters.forValue(clientInfo, fieldType, text).write(out, text);
        }
        if ((Object) profile != profile.descriptor) {
            // Descriptor is written under writer index 181 and read back under reader index 14.
            errorTypes.writeName(out, 181);
            Class<Descriptor> fieldType = Descriptor.class;
            Descriptor descriptor = profile.descriptor;
            RuntimeAdapters.forValue(clientInfo, fieldType, descriptor).write(out, descriptor);
        }
        if ((Object) profile != profile.options) {
            errorTypes.writeName(out, 271);
            Class<Options> fieldType = Options.class;
            Options options = profile.options;
            RuntimeAdapters.forValue(clientInfo, fieldType, options).write(out, options);
        }
        if ((Object) profile != profile.attachment) {
            errorTypes.writeName(out, 463);
            Class<Attachment> fieldType = Attachment.class;
            Attachment attachment = profile.attachment;
            RuntimeAdapters.forValue(clientInfo, fieldType, attachment).write(out, attachment);
        }
        if ((Object) profile != profile.target) {
            errorTypes.writeName(out, 433);
            Class<String> fieldType = String.class;
            String text = profile.target;
            RuntimeAdapters.forValue(clientInfo, fieldType, text).write(out, text);
        }
        if ((Object) profile != profile.detail) {
            errorTypes.writeName(out, 97);
            Class<String> fieldType = String.class;
            String text = profile.detail;
            RuntimeAdapters.forValue(clientInfo, fieldType, text).write(out, text);
        }
        if ((Object) profile != profile.summary) {
            errorTypes.writeName(out, 183);
            Class<String> fieldType = String.class;
            String text = profile.summary;
            RuntimeAdapters.forValue(clientInfo, fieldType, text).write(out, text);
        }
        if ((Object) profile != profile.note) {
            errorTypes.writeName(out, 366);
            Class<String> fieldType = String.class;
            String text = profile.note;
            RuntimeAdapters.forValue(clientInfo, fieldType, text).write(out, text);
        }
        if ((Object) profile != profile.tag) {
            errorTypes.writeName(out, 384);
            Class<String> fieldType = String.class;
            String text = profile.tag;
            RuntimeAdapters.forValue(clientInfo, fieldType, text).write(out, text);
        }
        if ((Object) profile != profile.remark) {
            errorTypes.writeName(out, 310);
            Class<String> fieldType = String.class;
            String text = profile.remark;
            RuntimeAdapters.forValue(clientInfo, fieldType, text).write(out, text);
        }
        out.endObject();
    }

    /**
     * Reads one JSON object into a Profile, and a JSON null token is skipped and yields null. Keys
     * not present keep the values the Profile constructor gave, and a repeated key is assigned
     * again, so its last value wins.
     */
    @Override
    public final Object read(JsonInput in) {
        boolean hasValue;
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // A new Profile is made on every call, so nothing from an earlier read carries over.
        Profile profile = new Profile();
        AdapterRegistry clientInfo = this.clientInfo;
        FieldNameReader config = this.config;
        in.beginObject();
        while (in.hasNext()) {
            // The key becomes a reader index for the switch below, and an index without a case,
            // including any key this adapter does not know, is skipped whole with skipValue.
            int index = config.readNameIndex(in);
            // Nullness is checked before reading because a null for a known field is stored as
            // null, and its token is left for nextNull after the switch.
            if (in.peek() != JsonToken.NULL) {
                hasValue = true;
            } else {
                hasValue = false;
            }
            // Inside this switch, continue moves on to the next key of the while loop, while break
            // only leaves the switch and reaches nextNull. Only the null branches break, so
            // nextNull follows only a null value.
            switch (index) {
                case 4:
                    if (hasValue) {
                        // Example: a key mapped to 4 with a string value sets caption through the
                        // registry's String adapter and goes straight to the next key, while the
                        // same key with null sets caption to null, breaks, and nextNull consumes
                        // the null.
                        profile.caption = (String) clientInfo.getAdapter(TypeRef.get(String.class)).read(in);
                        continue;
                    } else {
                        profile.caption = null;
                        break;
                    }
                case 14:
                    if (hasValue) {
                        // The Descriptor value is read by the adapter the registry returns for
                        // Descriptor.class.
                        profile.descriptor = (Descriptor) clientInfo.getAdapter(TypeRef.get(Descriptor.class)).read(in);
                        continue;
                    } else {
                        profile.descriptor = null;
                        break;
                    }
                case 29:
                    if (hasValue) {
                        profile.summary = (String) clientInfo.getAdapter(TypeRef.get(String.class)).read(in);
                        continue;
                    } else {
                        profile.summary = null;
                        break;
                    }
                case 58:
                    if (hasValue) {
                        profile.origin = (String) clientInfo.getAdapter(TypeRef.get(String.class)).read(in);
                        continue;
                    } else {
                        profile.origin = null;
                        break;
                    }
                case 82:
                    if (hasValue) {
                        profile.target = (String) clientInfo.getAdapter(TypeRef.get(String.class)).read(in);
                        continue;
                    } else {
                        profile.target = null;
                        break;
                    }
                case 104:
                    if (hasValue) {
                        profile.attachment = (Attachment) clientInfo.getAdapter(TypeRef.get(Attachment.class)).read(in);
                        continue;
                    } else {
                        profile.attachment = null;
                        break;
                    }
                case 116:
                    if (hasValue) {
                        profile.category = (String) clientInfo.getAdapter(TypeRef.get(String.class)).read(in);
                        continue;
                    } else {
                        profile.category = null;
                        break;
                    }
                case 219:
                    if (hasValue) {
                        profile.title = (String) clientInfo.getAdapter(TypeRef.get(String.class)).read(in);
                        continue;
                    } else {
                        profile.title = null;
                        break;
                    }
                case 224:
                    if (hasValue) {
                        profile.identifier = (String) clientInfo.getAdapter(TypeRef.get(String.class)).read(in);
                        continue;
                    } else {
                        profile.identifier = null;
                        break;
                    }
                case 288:
                    if (hasValue) {
                        profile.remark = (String) clientInfo.getAdapter(TypeRef.get(String.class)).read(in);
                        continue;
                    } else {
                        profile.remark = null;
                        break;
                    }
                case 320:
                    if (hasValue) {
                        profile.status = (String) clientInfo.getAdapter(TypeRef.get(String.class)).read(in);
                        continue;
                    } else {
                        profile.status = null;
                        break;
                    }
                case 354:
                    if (hasValue) {
                        profile.detail = (String) clientInfo.getAdapter(TypeRef.get(String.class)).read(in);
                        continue;
                    } else {
                        profile.detail = null;
                        break;
                    }
                case 363:
                    if (hasValue) {
                        profile.note = (String) clientInfo.getAdapter(TypeRef.get(String.class)).read(in);
                        continue;
                    } else {
                        profile.note = null;
                        break;
                    }
                case 386:
                    if (hasValue) {
                        // The map comes back through the adapter for the StringMapTypeRef and is
                        // cast to a raw Map, and its entries are not checked against String here.
                        profile.attributes = (Map) clientInfo.getAdapter(new StringMapTypeRef()).read(in);
                        continue;
                    } else {
                        profile.attributes = null;
                        break;
                    }
                case 423:
                    if (hasValue) {
                        profile.tag = (String) clientInfo.getAdapter(TypeRef.get(String.class)).read(in);
                        continue;
                    } else {
                        profile.tag = null;
                        break;
                    }
                case 447:
                    if (hasValue) {
                        // Options, Attachment and DeviceInfo follow the same rule as Descriptor:
                        // the registry's adapter for that class reads the nested value.
                        profile.options = (Options) clientInfo.getAdapter(TypeRef.get(Options.class)).read(in);
                        continue;
                    } else {
                        profile.options = null;
                        break;
                    }
                case 456:
                    if (hasValue) {
                        profile.deviceInfo = (DeviceInfo) clientInfo.getAdapter(TypeRef.get(DeviceInfo.class)).read(in);
                        continue;
                    } else {
                        profile.deviceInfo = null;
                        break;
                    }
                // Unknown keys are skipped together with their value, so input with extra fields
                // still loads, and the continue keeps control away from nextNull, which only the
                // known-field null branches reach.
                default:
                    // Unknown field
                    in.skipValue();
                    continue;
            }
            // Consume the null value of a known field
            in.nextNull();
        }
        // endObject consumes the closing brace once hasNext reports no more keys, and an object
        // with no keys yields a Profile holding only its constructor's values.
        in.endObject();
        return profile;
    }
}
