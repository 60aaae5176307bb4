/*
 * Converts a StringObjectPair to and from a JSON object through this package's token stream types.
 * HWType writes the object between out.RemoteActionCompatParcelizer and out.ReaderException, and
 * writer is handed a numeric key before each field value. valueOf builds a fresh instance. For
 * each property it asks config for a numeric key and switches on it to fill the matching field.
 * Both directions get their field adapters from gson, and a JSON null is read back as a Java null.
 */
package o;

import com.google.gson.stream.JsonToken;

public final class IBinderListTypeAdapter extends getScriptStatus implements GeneratedAdapter {

    /**
     * Used in both directions to look up the adapters for the String and Object fields; set only
     * by the constructor.
     */
    private getClientInfo$sec_client_core_release gson;
    private FamocoPerso$Config config;
    private FamocoPerso$Companion$ErrorTypes writer;

    public IBinderListTypeAdapter(
            getClientInfo$sec_client_core_release gson,
            FamocoPerso$Config config,
            FamocoPerso$Companion$ErrorTypes writer) {
        this.gson = gson;
        this.config = config;
        this.writer = writer;
    }

    @Override
    public final void HWType(FamocoPerso$$ExternalSyntheticLambda0 out, Object value) {
        // A null pair is written with out.ResultReceiver() alone, with no surrounding object.
        if (value == null) {
            out.ResultReceiver();
            return;
        }
        StringObjectPair object =
                (StringObjectPair) value;
        getClientInfo$sec_client_core_release gson = this.gson;
        FamocoPerso$Companion$ErrorTypes writer = this.writer;
        out.RemoteActionCompatParcelizer();
        if (((Object) object.first != object)) {
            writer.RemoteActionCompatParcelizer(out, 322);
            String __value = object.first;
            personalize
                    .HWType(gson, String.class, __value)
                    .HWType(out, __value);
        }
        if ((object.second != object)) {
            writer.RemoteActionCompatParcelizer(out, 176);
            Object __value = object.second;
            // Here the adapter lookup gets the runtime value along with Object.class; valueOf has
            // only the declared Object type to go on.
            personalize
                    .HWType(gson, Object.class, __value)
                    .HWType(out, __value);
        }
        out.ReaderException();
    }

    @Override
    public final Object valueOf(FamocoPerso$Companion in) {
        // A null token at the top level is consumed and returns null rather than an empty pair.
        if (in.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL) {
            in.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            return null;
        }
        StringObjectPair instance =
                new StringObjectPair();
        getClientInfo$sec_client_core_release gson = this.gson;
        FamocoPerso$Config config = this.config;
        in.RemoteActionCompatParcelizer();
        while (in.ActivityViewModelLazyKt$viewModels$1()) {
            // config turns the next property name into a key. A key with no case falls to default,
            // which consumes and drops its value, so unknown properties do not stop the read.
            int __key = config.ReaderException(in);
            boolean __isNull = in.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL;
            switch (__key) {
                case 402:
                    // A null value is consumed by viewModels$2 instead of reaching the String
                    // adapter, which leaves first null.
                    if (!__isNull) {
                        instance.first =
                                (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                    } else {
                        instance.first = null;
                        in.ActivityViewModelLazyKt$viewModels$2();
                    }
                    break;
                case 437:
                    if (!__isNull) {
                        instance.second =
                                (Object) gson.HWType(personalize$lambda$0.get(Object.class)).valueOf(in);
                    } else {
                        instance.second = null;
                        in.ActivityViewModelLazyKt$viewModels$2();
                    }
                    break;
                default:
                    in.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            }
        }
        // Runs once the loop has used up the properties. Any field whose key never appeared keeps
        // the value new StringObjectPair() gave it.
        in.HWType();
        return instance;
    }
}
