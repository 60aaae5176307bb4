/*
 * Converts a StringHolder, which has a single String field, to and from a JSON object. HWType
 * writes the field after handing writer its numeric key, and valueOf maps each property name
 * through config to a key and fills the field when it matches. A JSON null becomes a Java null at
 * both the top level and the field.
 */
package o;

import com.google.gson.stream.JsonToken;

public final class IntegerListTypeAdapter extends getScriptStatus implements GeneratedAdapter {

    /**
     * Supplies the String adapter that both directions use; set only by the constructor.
     */
    private getClientInfo$sec_client_core_release gson;
    private FamocoPerso$Config config;
    private FamocoPerso$Companion$ErrorTypes writer;

    public IntegerListTypeAdapter(
            getClientInfo$sec_client_core_release gson,
            FamocoPerso$Config config,
            FamocoPerso$Companion$ErrorTypes writer) {
        this.gson = gson;
        this.config = config;
        this.writer = writer;
    }

    @Override
    public final void HWType(FamocoPerso$$ExternalSyntheticLambda0 out, Object value) {
        // A null holder is written as out.ResultReceiver() alone, with no object around it.
        if (value == null) {
            out.ResultReceiver();
            return;
        }
        StringHolder object =
                (StringHolder) value;
        getClientInfo$sec_client_core_release gson = this.gson;
        FamocoPerso$Companion$ErrorTypes writer = this.writer;
        out.RemoteActionCompatParcelizer();
        if (((Object) object.value != object)) {
            writer.RemoteActionCompatParcelizer(out, 22);
            String __value = object.value;
            personalize
                    .HWType(gson, String.class, __value)
                    .HWType(out, __value);
        }
        out.ReaderException();
    }

    @Override
    public final Object valueOf(FamocoPerso$Companion in) {
        // A top-level null token is consumed and returns null instead of an empty holder.
        if (in.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL) {
            in.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            return null;
        }
        StringHolder instance =
                new StringHolder();
        getClientInfo$sec_client_core_release gson = this.gson;
        FamocoPerso$Config config = this.config;
        in.RemoteActionCompatParcelizer();
        while (in.ActivityViewModelLazyKt$viewModels$1()) {
            // A name config does not map to the handled key goes to default, where its value is
            // consumed and ignored.
            int __key = config.ReaderException(in);
            boolean __isNull = in.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL;
            switch (__key) {
                case 135:
                    // A null field value is consumed by viewModels$2 without calling the String
                    // adapter, so value stays null.
                    if (!__isNull) {
                        instance.value =
                                (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                    } else {
                        instance.value = null;
                        in.ActivityViewModelLazyKt$viewModels$2();
                    }
                    break;
                default:
                    in.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            }
        }
        // Ends the object after its last property. If the key never appeared, value keeps whatever
        // new StringHolder() gave it.
        in.HWType();
        return instance;
    }
}
