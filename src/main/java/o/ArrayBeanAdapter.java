/*
 * Converts ArrayBean objects to and from a stream, and handles only the String fields text130 and
 * text116. HWType writes each field as a numeric id from objectConstructor followed by a value.
 * The value goes through the adapter that personalize.HWType returns, and all of it sits between
 * the writer's leading RemoteActionCompatParcelizer() call and its trailing ReaderException()
 * call. valueOf peeks the first JsonToken and returns null for NULL. Otherwise it fills a new
 * ArrayBean by turning each name into an id and dispatching on that id.
 */
package o;

import com.google.gson.stream.JsonToken;

public final class ArrayBeanAdapter extends getScriptStatus implements GeneratedAdapter {
    /**
     * Both directions use this: writing passes it to personalize.HWType, and reading asks it for
     * value adapters.
     */
    private getClientInfo$sec_client_core_release gson;
    private FamocoPerso$Config fieldNamingStrategy;
    private FamocoPerso$Companion$ErrorTypes objectConstructor;

    public ArrayBeanAdapter(getClientInfo$sec_client_core_release gson, FamocoPerso$Config fieldNamingStrategy, FamocoPerso$Companion$ErrorTypes objectConstructor) {
        this.gson = gson;
        this.fieldNamingStrategy = fieldNamingStrategy;
        this.objectConstructor = objectConstructor;
    }

    @Override
    public final void HWType(FamocoPerso$$ExternalSyntheticLambda0 writer, Object obj) {
        if (obj == null) {
            // A null bean produces only this call, and no ids or values follow.
            writer.ResultReceiver();
            return;
        }
        ArrayBean arrayBean = (ArrayBean) obj;
        getClientInfo$sec_client_core_release gson = this.gson;
        FamocoPerso$Companion$ErrorTypes objectConstructor = this.objectConstructor;
        writer.RemoteActionCompatParcelizer();
        // The identity checks never match, so every field is written.
        if ((Object) arrayBean != arrayBean.text130) {
            // Writer ids match the field suffix (130 here), but the reader finds this same field
            // under id 335.
            objectConstructor.RemoteActionCompatParcelizer(writer, 130);
            personalize.HWType(gson, String.class, arrayBean.text130).HWType(writer, arrayBean.text130);
        }
        if ((Object) arrayBean != arrayBean.text116) {
            objectConstructor.RemoteActionCompatParcelizer(writer, 116);
            personalize.HWType(gson, String.class, arrayBean.text116).HWType(writer, arrayBean.text116);
        }
        writer.ReaderException();
    }

    @Override
    public final Object valueOf(FamocoPerso$Companion jsonReader) {
        if (jsonReader.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL) {
            jsonReader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            return null;
        }
        ArrayBean arrayBean = new ArrayBean();
        getClientInfo$sec_client_core_release gson = this.gson;
        FamocoPerso$Config fieldNamingStrategy = this.fieldNamingStrategy;
        jsonReader.RemoteActionCompatParcelizer();
        // Names are resolved to numeric ids; unknown names are skipped, null values are consumed at the end.
        while (jsonReader.ActivityViewModelLazyKt$viewModels$1()) {
            int i = fieldNamingStrategy.ReaderException(jsonReader);
            boolean hasValue = jsonReader.ActivityViewModelLazyKt$viewModels$4() != JsonToken.NULL;
            // Example: id 438 with a String value sets text116 and continues, while id 438 with
            // NULL sets text116 to null and falls through to the trailing call. A repeated name
            // overwrites the earlier value.
            if (i != 335) {
                if (i != 438) {
                    jsonReader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
                    continue;
                } else if (hasValue) {
                    arrayBean.text116 = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(jsonReader);
                    continue;
                } else {
                    arrayBean.text116 = null;
                }
            } else if (hasValue) {
                arrayBean.text130 = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(jsonReader);
                continue;
            } else {
                arrayBean.text130 = null;
            }
            jsonReader.ActivityViewModelLazyKt$viewModels$2();
        }
        jsonReader.HWType();
        return arrayBean;
    }
}
