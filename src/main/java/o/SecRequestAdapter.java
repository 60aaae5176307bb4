/*
 * Writes SecRequest to JSON and reads it back using two fields: a list of responses and a UUID.
 * HWType writes a null for a null input. Otherwise it emits each field after a numeric key from
 * errorTypes, between a start call and an end call. valueOf uses config to map each property to an
 * index, assigning index 91 to responses and 410 to uuid. Values of either field are read and
 * written by adapters that clientInfo supplies, so both methods depend on the three constructor
 * arguments.
 */
package o;

import com.galmevex.sec.delivery.SecRequest;
import com.google.gson.stream.JsonToken;

import java.util.List;
import java.util.UUID;

public final class SecRequestAdapter extends getScriptStatus implements GeneratedAdapter {
    private getClientInfo$sec_client_core_release clientInfo;
    private FamocoPerso$Config config;
    private FamocoPerso$Companion$ErrorTypes errorTypes;

    public SecRequestAdapter(getClientInfo$sec_client_core_release clientInfo, FamocoPerso$Config config, FamocoPerso$Companion$ErrorTypes errorTypes) {
        this.clientInfo = clientInfo;
        this.config = config;
        this.errorTypes = errorTypes;
    }

    public final void HWType(FamocoPerso$$ExternalSyntheticLambda0 writer, Object obj) {
        if (obj == null) {
            writer.ResultReceiver();
            return;
        }
        SecRequest secRequest = (SecRequest) obj;
        getClientInfo$sec_client_core_release clientInfo = this.clientInfo;
        FamocoPerso$Companion$ErrorTypes errorTypes = this.errorTypes;
        writer.RemoteActionCompatParcelizer();
        // The list has no single class token, so a getCard_name instance describes its element
        // type and is passed to personalize.valueOf instead of a Class.
        if ((Object) secRequest != secRequest.responses) {
            errorTypes.RemoteActionCompatParcelizer(writer, 227);
            personalize.valueOf(clientInfo, new getCard_name(), secRequest.responses).HWType(writer, (Object) secRequest.responses);
        }
        if ((Object) secRequest != secRequest.uuid) {
            errorTypes.RemoteActionCompatParcelizer(writer, 11);
            personalize.HWType(clientInfo, UUID.class, secRequest.uuid).HWType(writer, (Object) secRequest.uuid);
        }
        // Ends the output started before the fields; it must pair with the earlier start call.
        writer.ReaderException();
    }

    public final Object valueOf(FamocoPerso$Companion reader) {
        boolean notNull;
        // A JSON null is consumed and returns null without creating a SecRequest.
        if (reader.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL) {
            reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            return null;
        }
        SecRequest secRequest = new SecRequest();
        getClientInfo$sec_client_core_release clientInfo = this.clientInfo;
        FamocoPerso$Config config = this.config;
        reader.RemoteActionCompatParcelizer();
        while (reader.ActivityViewModelLazyKt$viewModels$1()) {
            int fieldIndex = config.ReaderException(reader);
            if (reader.ActivityViewModelLazyKt$viewModels$4() != JsonToken.NULL) {
                notNull = true;
            } else {
                notNull = false;
            }
            // Any index other than 91 or 410 goes through the same reader call as a top-level
            // null, so unknown properties leave the request untouched.
            if (fieldIndex != 91) {
                if (fieldIndex != 410) {
                    reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
                    continue;
                } else if (!notNull) {
                    secRequest.uuid = null;
                } else {
                    secRequest.uuid = (UUID) clientInfo.HWType(personalize$lambda$0.get(UUID.class)).valueOf(reader);
                    continue;
                }
            } else if (!notNull) {
                secRequest.responses = null;
            } else {
                // A fresh getCard_name is used on every read, matching the writer.
                secRequest.responses = (List) clientInfo.HWType(new getCard_name()).valueOf(reader);
                continue;
            }
            // Only a responses or uuid property that held null reaches here; non-null values
            // continue past it.
            reader.ActivityViewModelLazyKt$viewModels$2();
        }
        reader.HWType();
        return secRequest;
    }
}
