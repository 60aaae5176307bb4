/*
 * Converts DoubleBean objects to and from a stream, and handles only the DoubleArrayItem[] field
 * values. HWType writes id 161 and then the whole array through the adapter that
 * personalize.HWType returns for DoubleArrayItem[].class. valueOf reads the array back under id
 * 244 and passes every other name to the skipping call.
 */
package o;

import com.google.gson.stream.JsonToken;

public final class DoubleBeanAdapter extends getScriptStatus implements GeneratedAdapter {
    private getClientInfo$sec_client_core_release gson;
    private FamocoPerso$Config fieldNamingStrategy;
    private FamocoPerso$Companion$ErrorTypes objectConstructor;

    public DoubleBeanAdapter(getClientInfo$sec_client_core_release gson, FamocoPerso$Config fieldNamingStrategy, FamocoPerso$Companion$ErrorTypes objectConstructor) {
        this.gson = gson;
        this.fieldNamingStrategy = fieldNamingStrategy;
        this.objectConstructor = objectConstructor;
    }

    @Override
    public final void HWType(FamocoPerso$$ExternalSyntheticLambda0 writer, Object obj) {
        if (obj == null) {
            // A null bean produces only this call.
            writer.ResultReceiver();
            return;
        }
        DoubleBean aMap = (DoubleBean) obj;
        getClientInfo$sec_client_core_release gson = this.gson;
        FamocoPerso$Companion$ErrorTypes objectConstructor = this.objectConstructor;
        writer.RemoteActionCompatParcelizer();
        // The identity check never matches, so the field is always written.
        if ((Object) aMap != aMap.values) {
            objectConstructor.RemoteActionCompatParcelizer(writer, 161);
            // The array is passed as one value, and how its elements are handled rests with the
            // adapter returned here.
            personalize.HWType(gson, DoubleArrayItem[].class, aMap.values).HWType(writer, aMap.values);
        }
        writer.ReaderException();
    }

    @Override
    public final Object valueOf(FamocoPerso$Companion jsonReader) {
        if (jsonReader.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL) {
            jsonReader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            return null;
        }
        // If id 244 never appears, values stays as the constructor left it.
        DoubleBean aMap = new DoubleBean();
        getClientInfo$sec_client_core_release gson = this.gson;
        FamocoPerso$Config fieldNamingStrategy = this.fieldNamingStrategy;
        jsonReader.RemoteActionCompatParcelizer();
        // Names are resolved to numeric ids; unknown names are skipped, null values are consumed at the end.
        while (jsonReader.ActivityViewModelLazyKt$viewModels$1()) {
            int i = fieldNamingStrategy.ReaderException(jsonReader);
            boolean hasValue = jsonReader.ActivityViewModelLazyKt$viewModels$4() != JsonToken.NULL;
            // Example: a name resolving to 244 with an array value replaces values with the array
            // read. With NULL it sets values to null and reaches the trailing call. Any other id
            // takes the first branch and continues.
            if (i != 244) {
                jsonReader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
                continue;
            } else if (hasValue) {
                aMap.values = (DoubleArrayItem[]) gson.HWType(personalize$lambda$0.get(DoubleArrayItem[].class)).valueOf(jsonReader);
                continue;
            } else {
                aMap.values = null;
            }
            jsonReader.ActivityViewModelLazyKt$viewModels$2();
        }
        // Called after the loop, matching the RemoteActionCompatParcelizer() call that came before
        // it.
        jsonReader.HWType();
        return aMap;
    }
}
