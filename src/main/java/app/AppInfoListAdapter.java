/*
 * Converts AppInfoList objects to and from JSON in the same way as the AppInfo adapter. Names are
 * written from fixed indices through the FieldNameWriter, and incoming names are turned into
 * indices by the FieldNameReader and sent to their fields. The xlai array goes through the
 * registry's AppInfo[] adapter in both directions, while the other three fields use the String
 * adapter.
 */
package app;

import com.google.gson.stream.JsonToken;
import o.RuntimeAdapters;
import o.FieldNameReader;
import o.FieldNameWriter;
import o.GeneratedAdapter;
import o.JsonTypeAdapter;
import o.AdapterRegistry;
import o.JsonInput;
import o.JsonOutput;
import o.TypeRef;

public final class AppInfoListAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    private AdapterRegistry engine;
    private FieldNameReader decoder;
    private FieldNameWriter encoder;

    public AppInfoListAdapter(AdapterRegistry jsonEngine, FieldNameReader fieldNameDecoder, FieldNameWriter fieldNameEncoder) {
        this.engine = jsonEngine;
        this.decoder = fieldNameDecoder;
        this.encoder = fieldNameEncoder;
    }

    @Override
    public final void write(JsonOutput out, Object obj) {
        // A null list is written as JSON null.
        if (obj == null) {
            out.nullValue();
            return;
        }
        AppInfoList appInfoList = (AppInfoList) obj;
        AdapterRegistry jsonEngine = this.engine;
        FieldNameWriter fieldNameEncoder = this.encoder;
        out.beginObject();
        // An object never equals its own field, so every field is written, nulls included
        if (appInfoList != (Object) appInfoList.ac) {
            // Output order is fixed: ac, sc, txt, then the xlai array.
            fieldNameEncoder.writeName(out, 475);
            RuntimeAdapters.forValue(jsonEngine, String.class, appInfoList.ac).write(out, appInfoList.ac);
        }
        if (appInfoList != (Object) appInfoList.sc) {
            fieldNameEncoder.writeName(out, 327);
            RuntimeAdapters.forValue(jsonEngine, String.class, appInfoList.sc).write(out, appInfoList.sc);
        }
        if (appInfoList != (Object) appInfoList.txt) {
            fieldNameEncoder.writeName(out, 226);
            RuntimeAdapters.forValue(jsonEngine, String.class, appInfoList.txt).write(out, appInfoList.txt);
        }
        if (appInfoList != (Object) appInfoList.xlai) {
            fieldNameEncoder.writeName(out, 232);
            // The array goes through the registry's AppInfo[] adapter, so its elements are encoded
            // by whatever adapter the registry holds for AppInfo.
            RuntimeAdapters.forValue(jsonEngine, AppInfo[].class, appInfoList.xlai).write(out, appInfoList.xlai);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonInput in) {
        // A JSON null yields a null result after its token is skipped.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        AppInfoList appInfoList = new AppInfoList();
        AdapterRegistry jsonEngine = this.engine;
        FieldNameReader fieldNameDecoder = this.decoder;
        in.beginObject();
        while (in.hasNext()) {
            int index = fieldNameDecoder.readNameIndex(in);
            // Nullness is checked before dispatch, so a known name with a null value can set its
            // field to null and then consume the token with nextNull.
            boolean hasValue = in.peek() != JsonToken.NULL;
            // Index mapping: 40 ac, 275 xlai, 371 sc, 396 txt; any other index has its value
            // skipped.
            if (index != 40) {
                if (index != 275) {
                    if (index != 371) {
                        if (index != 396) {
                            in.skipValue();
                            continue;
                        } else if (hasValue) {
                            appInfoList.txt = (String) jsonEngine.adapterFor(TypeRef.get(String.class)).read(in);
                            continue;
                        } else {
                            appInfoList.txt = null;
                        }
                    } else if (hasValue) {
                        appInfoList.sc = (String) jsonEngine.adapterFor(TypeRef.get(String.class)).read(in);
                        continue;
                    } else {
                        appInfoList.sc = null;
                    }
                } else if (hasValue) {
                    // The whole array is decoded in one call by the registry's AppInfo[] adapter.
                    appInfoList.xlai = (AppInfo[]) jsonEngine.adapterFor(TypeRef.get(AppInfo[].class)).read(in);
                    continue;
                } else {
                    appInfoList.xlai = null;
                }
            } else if (hasValue) {
                appInfoList.ac = (String) jsonEngine.adapterFor(TypeRef.get(String.class)).read(in);
                continue;
            } else {
                appInfoList.ac = null;
            }
            // Reached only after a null branch. For example, index 396 with a null value sets txt
            // to null, and this call consumes the null token.
            in.nextNull();
        }
        in.endObject();
        return appInfoList;
    }
}
