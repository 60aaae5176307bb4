/*
 * Converts DoubleArrayItem objects, with twelve String fields plus number79 and flag124, to and
 * from a stream. HWType writes each field as an id from objectConstructor followed by its value,
 * in one fixed order, between the writer's RemoteActionCompatParcelizer() and ReaderException()
 * calls. valueOf checks for a top-level NULL, then loops over names and turns each into an id with
 * fieldNamingStrategy. A switch on that id picks the field to fill, and the values are read with
 * adapters that gson supplies. The reader's id differs from the writer's for every field, so
 * adding a field needs an entry in both methods.
 */
package o;

import com.google.gson.stream.JsonToken;

public final class DoubleArrayBeanAdapter extends getScriptStatus implements GeneratedAdapter {
    /**
     * Both directions use this: writes hand it to personalize.HWType, and reads ask it for an
     * adapter per type.
     */
    private getClientInfo$sec_client_core_release gson;
    /**
     * Only valueOf uses this, to map each incoming name to an int id for the switch.
     */
    private FamocoPerso$Config fieldNamingStrategy;
    /**
     * Only HWType uses this, to emit each field's id before its value.
     */
    private FamocoPerso$Companion$ErrorTypes objectConstructor;

    public DoubleArrayBeanAdapter(getClientInfo$sec_client_core_release gson, FamocoPerso$Config fieldNamingStrategy, FamocoPerso$Companion$ErrorTypes objectConstructor) {
        this.gson = gson;
        this.fieldNamingStrategy = fieldNamingStrategy;
        this.objectConstructor = objectConstructor;
    }

    @Override
    public final void HWType(FamocoPerso$$ExternalSyntheticLambda0 writer, Object obj) {
        if (obj == null) {
            // A null item yields just this call and none of the field writes.
            writer.ResultReceiver();
            return;
        }
        DoubleArrayItem arrayMap = (DoubleArrayItem) obj;
        getClientInfo$sec_client_core_release gson = this.gson;
        FamocoPerso$Companion$ErrorTypes objectConstructor = this.objectConstructor;
        // Fields go out as 435, 129, 467, 131, 304, 124, 116, 193, 306, 225, 205, 79, 479, 200.
        // The reader accepts them in any order because it dispatches on each name.
        writer.RemoteActionCompatParcelizer();
        // The identity checks never match, so every field is written.
        if ((Object) arrayMap != arrayMap.text435) {
            objectConstructor.RemoteActionCompatParcelizer(writer, 435);
            personalize.HWType(gson, String.class, arrayMap.text435).HWType(writer, arrayMap.text435);
        }
        if ((Object) arrayMap != arrayMap.text129) {
            objectConstructor.RemoteActionCompatParcelizer(writer, 129);
            personalize.HWType(gson, String.class, arrayMap.text129).HWType(writer, arrayMap.text129);
        }
        if ((Object) arrayMap != arrayMap.text467) {
            objectConstructor.RemoteActionCompatParcelizer(writer, 467);
            personalize.HWType(gson, String.class, arrayMap.text467).HWType(writer, arrayMap.text467);
        }
        if ((Object) arrayMap != arrayMap.text131) {
            objectConstructor.RemoteActionCompatParcelizer(writer, 131);
            personalize.HWType(gson, String.class, arrayMap.text131).HWType(writer, arrayMap.text131);
        }
        if ((Object) arrayMap != arrayMap.text304) {
            objectConstructor.RemoteActionCompatParcelizer(writer, 304);
            personalize.HWType(gson, String.class, arrayMap.text304).HWType(writer, arrayMap.text304);
        }
        // flag124 has no identity guard, so it is written for every non-null item, using the
        // adapter chosen for Boolean.TYPE.
        objectConstructor.RemoteActionCompatParcelizer(writer, 124);
        personalize.HWType(gson, Boolean.TYPE, arrayMap.flag124).HWType(writer, arrayMap.flag124);
        if ((Object) arrayMap != arrayMap.text116) {
            objectConstructor.RemoteActionCompatParcelizer(writer, 116);
            personalize.HWType(gson, String.class, arrayMap.text116).HWType(writer, arrayMap.text116);
        }
        if ((Object) arrayMap != arrayMap.text193) {
            objectConstructor.RemoteActionCompatParcelizer(writer, 193);
            personalize.HWType(gson, String.class, arrayMap.text193).HWType(writer, arrayMap.text193);
        }
        if ((Object) arrayMap != arrayMap.text306) {
            objectConstructor.RemoteActionCompatParcelizer(writer, 306);
            personalize.HWType(gson, String.class, arrayMap.text306).HWType(writer, arrayMap.text306);
        }
        if ((Object) arrayMap != arrayMap.text225) {
            objectConstructor.RemoteActionCompatParcelizer(writer, 225);
            personalize.HWType(gson, String.class, arrayMap.text225).HWType(writer, arrayMap.text225);
        }
        if ((Object) arrayMap != arrayMap.text205) {
            objectConstructor.RemoteActionCompatParcelizer(writer, 205);
            personalize.HWType(gson, String.class, arrayMap.text205).HWType(writer, arrayMap.text205);
        }
        objectConstructor.RemoteActionCompatParcelizer(writer, 79);
        // number79 is also unguarded, and the int is boxed with Integer.valueOf both for the
        // adapter lookup under Integer.TYPE and for the written value.
        personalize.HWType(gson, Integer.TYPE, Integer.valueOf(arrayMap.number79)).HWType(writer, Integer.valueOf(arrayMap.number79));
        if ((Object) arrayMap != arrayMap.text479) {
            objectConstructor.RemoteActionCompatParcelizer(writer, 479);
            personalize.HWType(gson, String.class, arrayMap.text479).HWType(writer, arrayMap.text479);
        }
        if ((Object) arrayMap != arrayMap.text200) {
            objectConstructor.RemoteActionCompatParcelizer(writer, 200);
            personalize.HWType(gson, String.class, arrayMap.text200).HWType(writer, arrayMap.text200);
        }
        writer.ReaderException();
    }

    @Override
    public final Object valueOf(FamocoPerso$Companion jsonReader) {
        if (jsonReader.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL) {
            // Exits before any item is created, so a NULL input never allocates a DoubleArrayItem.
            jsonReader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            return null;
        }
        // Fields whose names never appear keep the values this new item was constructed with.
        DoubleArrayItem arrayMap = new DoubleArrayItem();
        getClientInfo$sec_client_core_release gson = this.gson;
        FamocoPerso$Config fieldNamingStrategy = this.fieldNamingStrategy;
        jsonReader.RemoteActionCompatParcelizer();
        // Names are resolved to numeric ids; unknown names are skipped, null values are consumed at the end.
        while (jsonReader.ActivityViewModelLazyKt$viewModels$1()) {
            // Reader ids do not match writer ids: id 79 here selects text205, while number79
            // arrives as 286 and flag124 as 294.
            int i = fieldNamingStrategy.ReaderException(jsonReader);
            boolean hasValue = jsonReader.ActivityViewModelLazyKt$viewModels$4() != JsonToken.NULL;
            // Every case has the same shape. A non-NULL value is read with the adapter for the
            // field's type, and continue skips the trailing call. A NULL value sets the field to
            // null, and break reaches that call. Example: id 251 with "a" sets text435 to "a", and
            // a later second 251 overwrites it.
            switch (i) {
                case 20:
                    if (hasValue) {
                        arrayMap.text306 = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(jsonReader);
                        continue;
                    } else {
                        arrayMap.text306 = null;
                        break;
                    }
                case 60:
                    if (hasValue) {
                        arrayMap.text129 = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(jsonReader);
                        continue;
                    } else {
                        arrayMap.text129 = null;
                        break;
                    }
                case 79:
                    if (hasValue) {
                        arrayMap.text205 = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(jsonReader);
                        continue;
                    } else {
                        arrayMap.text205 = null;
                        break;
                    }
                case 117:
                    if (hasValue) {
                        arrayMap.text467 = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(jsonReader);
                        continue;
                    } else {
                        arrayMap.text467 = null;
                        break;
                    }
                case 157:
                    if (hasValue) {
                        arrayMap.text131 = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(jsonReader);
                        continue;
                    } else {
                        arrayMap.text131 = null;
                        break;
                    }
                case 195:
                    if (hasValue) {
                        arrayMap.text225 = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(jsonReader);
                        continue;
                    } else {
                        arrayMap.text225 = null;
                        break;
                    }
                case 240:
                    if (hasValue) {
                        arrayMap.text479 = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(jsonReader);
                        continue;
                    } else {
                        arrayMap.text479 = null;
                        break;
                    }
                case 247:
                    if (hasValue) {
                        arrayMap.text200 = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(jsonReader);
                        continue;
                    } else {
                        arrayMap.text200 = null;
                        break;
                    }
                case 251:
                    if (hasValue) {
                        arrayMap.text435 = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(jsonReader);
                        continue;
                    } else {
                        arrayMap.text435 = null;
                        break;
                    }
                // For the int field a NULL value assigns nothing, so number79 keeps whatever the
                // new item held. A present value is read as an Integer and unboxed.
                case 286:
                    if (hasValue) {
                        arrayMap.number79 = ((Integer) gson.HWType(personalize$lambda$0.get(Integer.class)).valueOf(jsonReader)).intValue();
                        continue;
                    } else {
                        break;
                    }
                case 289:
                    if (hasValue) {
                        arrayMap.text193 = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(jsonReader);
                        continue;
                    } else {
                        arrayMap.text193 = null;
                        break;
                    }
                // flag124 is read through the Boolean.class adapter, even though writing used
                // Boolean.TYPE. Like number79, a NULL value leaves it unchanged.
                case 294:
                    if (hasValue) {
                        arrayMap.flag124 = (Boolean) gson.HWType(personalize$lambda$0.get(Boolean.class)).valueOf(jsonReader);
                        continue;
                    } else {
                        break;
                    }
                case 417:
                    if (hasValue) {
                        arrayMap.text304 = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(jsonReader);
                        continue;
                    } else {
                        arrayMap.text304 = null;
                        break;
                    }
                case 438:
                    if (hasValue) {
                        arrayMap.text116 = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(jsonReader);
                        continue;
                    } else {
                        arrayMap.text116 = null;
                        break;
                    }
                // An unrecognised id gets the same call used for a top-level NULL, and the loop
                // moves on without the trailing call.
                default:
                    jsonReader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
                    continue;
            }
            // Reached only through a break, which happens only after a known field's NULL value;
            // every other path ends in continue.
            jsonReader.ActivityViewModelLazyKt$viewModels$2();
        }
        // Runs once the loop condition fails and pairs with the RemoteActionCompatParcelizer()
        // call before the loop. The item is returned even if no known name appeared.
        jsonReader.HWType();
        return arrayMap;
    }
}
