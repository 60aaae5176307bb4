/*
 * Converts FloatBean objects, which have eight String fields, to and from a stream. HWType writes
 * a non-null bean as id-then-value pairs in the order 249, 48, 436, 198, 434, 456, 252, 116. These
 * pairs sit between the writer's RemoteActionCompatParcelizer() and ReaderException() calls.
 * valueOf checks for a top-level NULL, then loops over names and maps each to an id with
 * fieldNamingStrategy. A chain of nested id tests sends that id to the field it fills, and values
 * in both directions go through String adapters obtained via gson.
 */
package o;

import com.google.gson.stream.JsonToken;

public final class FloatBeanAdapter extends getScriptStatus implements GeneratedAdapter {
    /**
     * Both directions share this: writing passes it to personalize.HWType, and reading asks it for
     * the String adapter.
     */
    private getClientInfo$sec_client_core_release gson;
    /**
     * Used only while reading, to turn each name into an int id.
     */
    private FamocoPerso$Config fieldNamingStrategy;
    /**
     * Used only while writing, to emit the id that comes before each value.
     */
    private FamocoPerso$Companion$ErrorTypes objectConstructor;

    public FloatBeanAdapter(getClientInfo$sec_client_core_release gson, FamocoPerso$Config fieldNamingStrategy, FamocoPerso$Companion$ErrorTypes objectConstructor) {
        this.gson = gson;
        this.fieldNamingStrategy = fieldNamingStrategy;
        this.objectConstructor = objectConstructor;
    }

    @Override
    public final void HWType(FamocoPerso$$ExternalSyntheticLambda0 writer, Object obj) {
        if (obj == null) {
            // A null bean produces only this call, and no field is touched.
            writer.ResultReceiver();
            return;
        }
        FloatBean fogInfo = (FloatBean) obj;
        getClientInfo$sec_client_core_release gson = this.gson;
        FamocoPerso$Companion$ErrorTypes objectConstructor = this.objectConstructor;
        writer.RemoteActionCompatParcelizer();
        // The identity checks never match, so every field is written.
        if ((Object) fogInfo != fogInfo.text249) {
            // Writer ids equal the field suffixes, but the reader uses other numbers for the same
            // fields, for example 188 for text249.
            objectConstructor.RemoteActionCompatParcelizer(writer, 249);
            personalize.HWType(gson, String.class, fogInfo.text249).HWType(writer, fogInfo.text249);
        }
        if ((Object) fogInfo != fogInfo.text48) {
            objectConstructor.RemoteActionCompatParcelizer(writer, 48);
            personalize.HWType(gson, String.class, fogInfo.text48).HWType(writer, fogInfo.text48);
        }
        if ((Object) fogInfo != fogInfo.text436) {
            objectConstructor.RemoteActionCompatParcelizer(writer, 436);
            personalize.HWType(gson, String.class, fogInfo.text436).HWType(writer, fogInfo.text436);
        }
        if ((Object) fogInfo != fogInfo.text198) {
            objectConstructor.RemoteActionCompatParcelizer(writer, 198);
            personalize.HWType(gson, String.class, fogInfo.text198).HWType(writer, fogInfo.text198);
        }
        if ((Object) fogInfo != fogInfo.text434) {
            objectConstructor.RemoteActionCompatParcelizer(writer, 434);
            personalize.HWType(gson, String.class, fogInfo.text434).HWType(writer, fogInfo.text434);
        }
        if ((Object) fogInfo != fogInfo.text456) {
            objectConstructor.RemoteActionCompatParcelizer(writer, 456);
            personalize.HWType(gson, String.class, fogInfo.text456).HWType(writer, fogInfo.text456);
        }
        if ((Object) fogInfo != fogInfo.text252) {
            objectConstructor.RemoteActionCompatParcelizer(writer, 252);
            personalize.HWType(gson, String.class, fogInfo.text252).HWType(writer, fogInfo.text252);
        }
        if ((Object) fogInfo != fogInfo.text116) {
            objectConstructor.RemoteActionCompatParcelizer(writer, 116);
            personalize.HWType(gson, String.class, fogInfo.text116).HWType(writer, fogInfo.text116);
        }
        writer.ReaderException();
    }

    @Override
    public final Object valueOf(FamocoPerso$Companion jsonReader) {
        if (jsonReader.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL) {
            // Returns before allocating a FloatBean, so a NULL input yields null rather than a
            // bean.
            jsonReader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            return null;
        }
        // Fields whose names never arrive keep the values the FloatBean constructor gave them.
        FloatBean fogInfo = new FloatBean();
        getClientInfo$sec_client_core_release gson = this.gson;
        FamocoPerso$Config fieldNamingStrategy = this.fieldNamingStrategy;
        jsonReader.RemoteActionCompatParcelizer();
        // Names are resolved to numeric ids; unknown names are skipped, null values are consumed at the end.
        while (jsonReader.ActivityViewModelLazyKt$viewModels$1()) {
            int i = fieldNamingStrategy.ReaderException(jsonReader);
            boolean hasValue = jsonReader.ActivityViewModelLazyKt$viewModels$4() != JsonToken.NULL;
            // The nested tests map 67 to text434, 105 to text436, 188 to text249, 408 to text456,
            // 432 to text198, 438 to text116, 449 to text48 and 465 to text252. Only an id that
            // fails all eight tests reaches the innermost branch.
            if (i != 67) {
                if (i != 105) {
                    if (i != 188) {
                        if (i != 408) {
                            if (i != 432) {
                                if (i != 438) {
                                    if (i != 449) {
                                        if (i != 465) {
                                            // An unknown id gets the same call as a top-level NULL
                                            // and moves to the next name without the trailing
                                            // call.
                                            jsonReader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
                                            continue;
                                        } else if (hasValue) {
                                            // Each match has the same shape: a non-NULL value is
                                            // read and continue skips the trailing call, while
                                            // NULL sets the field to null and falls out of the
                                            // chain. Example: id 465 with "b" sets text252 to "b"
                                            // and continues.
                                            fogInfo.text252 = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(jsonReader);
                                            continue;
                                        } else {
                                            fogInfo.text252 = null;
                                        }
                                    } else if (hasValue) {
                                        fogInfo.text48 = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(jsonReader);
                                        continue;
                                    } else {
                                        fogInfo.text48 = null;
                                    }
                                } else if (hasValue) {
                                    fogInfo.text116 = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(jsonReader);
                                    continue;
                                } else {
                                    fogInfo.text116 = null;
                                }
                            } else if (hasValue) {
                                fogInfo.text198 = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(jsonReader);
                                continue;
                            } else {
                                fogInfo.text198 = null;
                            }
                        } else if (hasValue) {
                            fogInfo.text456 = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(jsonReader);
                            continue;
                        } else {
                            fogInfo.text456 = null;
                        }
                    } else if (hasValue) {
                        fogInfo.text249 = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(jsonReader);
                        continue;
                    } else {
                        fogInfo.text249 = null;
                    }
                } else if (hasValue) {
                    fogInfo.text436 = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(jsonReader);
                    continue;
                } else {
                    fogInfo.text436 = null;
                }
            } else if (hasValue) {
                fogInfo.text434 = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(jsonReader);
                continue;
            } else {
                fogInfo.text434 = null;
            }
            // Reached only after a matched id carried a NULL value, since all other paths end in
            // continue.
            jsonReader.ActivityViewModelLazyKt$viewModels$2();
        }
        // Runs once the loop condition fails, and by then a repeated name has left its last value
        // in the field.
        jsonReader.HWType();
        return fogInfo;
    }
}
