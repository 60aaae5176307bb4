/*
 * Converts readShort objects to and from a token stream through its two String fields, HWType and
 * ReaderException. Writing emits an int id from errorTypes before each value, and reading maps
 * each property to an id through config. context supplies the String adapter both ways, and each
 * direction returns early on null.
 */
package o;

import com.google.gson.stream.JsonToken;

public final class ReadShortAdapter extends getScriptStatus implements GeneratedAdapter {
    private getClientInfo$sec_client_core_release context;
    private FamocoPerso$Config config;
    private FamocoPerso$Companion$ErrorTypes errorTypes;

    public ReadShortAdapter(getClientInfo$sec_client_core_release context, FamocoPerso$Config config, FamocoPerso$Companion$ErrorTypes errorTypes) {
        this.context = context;
        this.config = config;
        this.errorTypes = errorTypes;
    }

    @Override
    public final void HWType(FamocoPerso$$ExternalSyntheticLambda0 writer, Object obj) {
        if (obj == null) {
            writer.ResultReceiver();
            return;
        }
        readShort rs = (readShort) obj;
        getClientInfo$sec_client_core_release context = this.context;
        FamocoPerso$Companion$ErrorTypes errorTypes = this.errorTypes;
        // Together with writer.ReaderException() below, this brackets the output, which is id 332
        // with HWType and then id 225 with ReaderException, even when either value is null.
        writer.RemoteActionCompatParcelizer();
        // Identity check of the object against its own field; never equal, so every field is written.
        if ((Object) rs != rs.HWType) {
            errorTypes.RemoteActionCompatParcelizer(writer, 332);
            personalize.HWType(context, String.class, rs.HWType).HWType(writer, rs.HWType);
        }
        if ((Object) rs != rs.ReaderException) {
            errorTypes.RemoteActionCompatParcelizer(writer, 225);
            personalize.HWType(context, String.class, rs.ReaderException).HWType(writer, rs.ReaderException);
        }
        writer.ReaderException();
    }

    @Override
    public final Object valueOf(FamocoPerso$Companion reader) {
        if (reader.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL) {
            reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            return null;
        }
        readShort rs = new readShort();
        getClientInfo$sec_client_core_release context = this.context;
        FamocoPerso$Config config = this.config;
        reader.RemoteActionCompatParcelizer();
        while (reader.ActivityViewModelLazyKt$viewModels$1()) {
            // Id 368 fills HWType and 195 fills ReaderException; any other id is handed to
            // $r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2. A NULL token sets the field to null and
            // falls through to ActivityViewModelLazyKt$viewModels$2 instead of going to the String
            // adapter.
            int fieldId = config.ReaderException(reader);
            boolean hasValue = reader.ActivityViewModelLazyKt$viewModels$4() != JsonToken.NULL;
            if (fieldId != 195) {
                if (fieldId != 368) {
                    reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
                    continue;
                } else if (hasValue) {
                    rs.HWType = (String) context.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
                    continue;
                } else {
                    rs.HWType = null;
                }
            } else if (hasValue) {
                rs.ReaderException = (String) context.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
                continue;
            } else {
                rs.ReaderException = null;
            }
            reader.ActivityViewModelLazyKt$viewModels$2();
        }
        // Called once the loop ends; properties never read keep the values new readShort() gave
        // them.
        reader.HWType();
        return rs;
    }
}
