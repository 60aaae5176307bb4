/*
 * Converts AppInfo objects to and from JSON for the adapter registry. write() emits one name/value
 * pair per field, taking each name from the FieldNameWriter by a fixed index and each value from
 * the registry's String adapter. read() turns each incoming name into an index through the
 * FieldNameReader and branches on it to fill the matching field, skipping names it does not know.
 * Both directions use the registry and the two name helpers passed to the constructor, and these
 * are never replaced afterwards.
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

public final class AppInfoAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    /**
     * Registry that supplies the String adapter used for every field value in both directions.
     */
    private AdapterRegistry engine;
    /**
     * Turns each incoming property name into the integer index that read() branches on.
     */
    private FieldNameReader decoder;
    /**
     * Writes a property name chosen by integer index; write() passes one fixed index per field.
     */
    private FieldNameWriter encoder;

    public AppInfoAdapter(AdapterRegistry jsonEngine, FieldNameReader fieldNameDecoder, FieldNameWriter fieldNameEncoder) {
        this.engine = jsonEngine;
        this.decoder = fieldNameDecoder;
        this.encoder = fieldNameEncoder;
    }

    @Override
    public final void write(JsonOutput out, Object obj) {
        // A null AppInfo becomes a JSON null rather than an empty object.
        if (obj == null) {
            out.nullValue();
            return;
        }
        AppInfo appInfo = (AppInfo) obj;
        // The fields are copied into locals once, so every field below uses the same registry and
        // name writer.
        AdapterRegistry jsonEngine = this.engine;
        FieldNameWriter fieldNameEncoder = this.encoder;
        out.beginObject();
        // An object never equals its own field, so every field is written, nulls included
        if (appInfo != (Object) appInfo.dv) {
            // Fields go out in a fixed order: dv, ft, opt, sav, xdt, xla, xname, xpkg, xver; a
            // null field is written as its name followed by whatever the chosen adapter writes for
            // null.
            fieldNameEncoder.writeName(out, 8);
            RuntimeAdapters.forValue(jsonEngine, String.class, appInfo.dv).write(out, appInfo.dv);
        }
        if (appInfo != (Object) appInfo.ft) {
            fieldNameEncoder.writeName(out, 156);
            RuntimeAdapters.forValue(jsonEngine, String.class, appInfo.ft).write(out, appInfo.ft);
        }
        if (appInfo != (Object) appInfo.opt) {
            fieldNameEncoder.writeName(out, 428);
            RuntimeAdapters.forValue(jsonEngine, String.class, appInfo.opt).write(out, appInfo.opt);
        }
        if (appInfo != (Object) appInfo.sav) {
            fieldNameEncoder.writeName(out, 177);
            RuntimeAdapters.forValue(jsonEngine, String.class, appInfo.sav).write(out, appInfo.sav);
        }
        if (appInfo != (Object) appInfo.xdt) {
            fieldNameEncoder.writeName(out, 329);
            RuntimeAdapters.forValue(jsonEngine, String.class, appInfo.xdt).write(out, appInfo.xdt);
        }
        if (appInfo != (Object) appInfo.xla) {
            fieldNameEncoder.writeName(out, 16);
            RuntimeAdapters.forValue(jsonEngine, String.class, appInfo.xla).write(out, appInfo.xla);
        }
        if (appInfo != (Object) appInfo.xname) {
            fieldNameEncoder.writeName(out, 404);
            RuntimeAdapters.forValue(jsonEngine, String.class, appInfo.xname).write(out, appInfo.xname);
        }
        if (appInfo != (Object) appInfo.xpkg) {
            fieldNameEncoder.writeName(out, 331);
            RuntimeAdapters.forValue(jsonEngine, String.class, appInfo.xpkg).write(out, appInfo.xpkg);
        }
        if (appInfo != (Object) appInfo.xver) {
            fieldNameEncoder.writeName(out, 14);
            RuntimeAdapters.forValue(jsonEngine, String.class, appInfo.xver).write(out, appInfo.xver);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonInput in) {
        // A JSON null yields a null AppInfo, and skipValue consumes the null token so the caller's
        // reader stays in step.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // Fields missing from the input stay null, and a name repeated in the input is assigned
        // again, so its last value wins.
        AppInfo appInfo = new AppInfo();
        AdapterRegistry jsonEngine = this.engine;
        FieldNameReader fieldNameDecoder = this.decoder;
        in.beginObject();
        while (in.hasNext()) {
            // hasValue is taken before branching because each branch must know whether the value
            // token is a JSON null that it has to consume itself.
            int index = fieldNameDecoder.readNameIndex(in);
            boolean hasValue = in.peek() != JsonToken.NULL;
            // The nested checks act as a switch on the index: 83 ft, 147 xname, 153 xver, 183 xdt,
            // 278 xpkg, 295 dv, 315 sav, 409 xla, 430 opt; for any other index the value is
            // skipped whole, including nested arrays or objects.
            if (index != 83) {
                if (index != 147) {
                    if (index != 153) {
                        if (index != 183) {
                            if (index != 278) {
                                if (index != 295) {
                                    if (index != 315) {
                                        if (index != 409) {
                                            if (index != 430) {
                                                in.skipValue();
                                                continue;
                                            } else if (hasValue) {
                                                // A non-null value is read and consumed by the
                                                // registry's String adapter, and continue then moves
                                                // straight on to the next name.
                                                appInfo.opt = (String) jsonEngine.adapterFor(TypeRef.get(String.class)).read(in);
                                                continue;
                                            } else {
                                                appInfo.opt = null;
                                            }
                                        } else if (hasValue) {
                                            appInfo.xla = (String) jsonEngine.adapterFor(TypeRef.get(String.class)).read(in);
                                            continue;
                                        } else {
                                            appInfo.xla = null;
                                        }
                                    } else if (hasValue) {
                                        appInfo.sav = (String) jsonEngine.adapterFor(TypeRef.get(String.class)).read(in);
                                        continue;
                                    } else {
                                        appInfo.sav = null;
                                    }
                                } else if (hasValue) {
                                    appInfo.dv = (String) jsonEngine.adapterFor(TypeRef.get(String.class)).read(in);
                                    continue;
                                } else {
                                    appInfo.dv = null;
                                }
                            } else if (hasValue) {
                                appInfo.xpkg = (String) jsonEngine.adapterFor(TypeRef.get(String.class)).read(in);
                                continue;
                            } else {
                                appInfo.xpkg = null;
                            }
                        } else if (hasValue) {
                            appInfo.xdt = (String) jsonEngine.adapterFor(TypeRef.get(String.class)).read(in);
                            continue;
                        } else {
                            appInfo.xdt = null;
                        }
                    } else if (hasValue) {
                        appInfo.xver = (String) jsonEngine.adapterFor(TypeRef.get(String.class)).read(in);
                        continue;
                    } else {
                        appInfo.xver = null;
                    }
                } else if (hasValue) {
                    appInfo.xname = (String) jsonEngine.adapterFor(TypeRef.get(String.class)).read(in);
                    continue;
                } else {
                    appInfo.xname = null;
                }
            } else if (hasValue) {
                appInfo.ft = (String) jsonEngine.adapterFor(TypeRef.get(String.class)).read(in);
                continue;
            } else {
                appInfo.ft = null;
            }
            // Reached only for a known name whose value is JSON null. For example, index 409 with
            // a null value sets xla to null above, and this call consumes the null token so that
            // hasNext then sees the following name.
            in.nextNull();
        }
        in.endObject();
        return appInfo;
    }
}
