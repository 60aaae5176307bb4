/*
 * Writes OperationResult to JSON and reads it back using three fields: an ephemeral key byte
 * array, a map of fields and an operation UUID. HWType writes the ephemeral key first, then the
 * map and the UUID, each after a numeric key from errorTypes. valueOf uses config to turn each
 * incoming property into an index and assigns the matching field. clientInfo supplies the adapter
 * for each value type in both directions.
 */
package o;

import com.galmevex.sec.delivery.OperationResult;
import com.google.gson.stream.JsonToken;

import java.util.Map;
import java.util.UUID;

public final class OperationResultAdapter extends getScriptStatus implements GeneratedAdapter {
    private getClientInfo$sec_client_core_release clientInfo;
    private FamocoPerso$Config config;
    private FamocoPerso$Companion$ErrorTypes errorTypes;

    public OperationResultAdapter(getClientInfo$sec_client_core_release clientInfo, FamocoPerso$Config config, FamocoPerso$Companion$ErrorTypes errorTypes) {
        this.clientInfo = clientInfo;
        this.config = config;
        this.errorTypes = errorTypes;
    }

    public final void HWType(FamocoPerso$$ExternalSyntheticLambda0 writer, Object obj) {
        // A null input writes one null and skips the start and end calls.
        if (obj == null) {
            writer.ResultReceiver();
            return;
        }
        OperationResult operationResult = (OperationResult) obj;
        getClientInfo$sec_client_core_release clientInfo = this.clientInfo;
        FamocoPerso$Companion$ErrorTypes errorTypes = this.errorTypes;
        writer.RemoteActionCompatParcelizer();
        // Unlike the other two fields, the ephemeral key is written with no guard, so it is always
        // the first value emitted.
        errorTypes.RemoteActionCompatParcelizer(writer, 447);
        personalize.HWType(clientInfo, byte[].class, operationResult.ephemeralKey).HWType(writer, (Object) operationResult.ephemeralKey);
        if ((Object) operationResult != operationResult.fields) {
            errorTypes.RemoteActionCompatParcelizer(writer, 41);
            // A map has no single class token, so a getOrganization instance describes its type
            // and personalize.valueOf takes it instead of a Class.
            personalize.valueOf(clientInfo, new getOrganization(), operationResult.fields).HWType(writer, operationResult.fields);
        }
        if ((Object) operationResult != operationResult.operationId) {
            errorTypes.RemoteActionCompatParcelizer(writer, 374);
            personalize.HWType(clientInfo, UUID.class, operationResult.operationId).HWType(writer, (Object) operationResult.operationId);
        }
        writer.ReaderException();
    }

    public final Object valueOf(FamocoPerso$Companion reader) {
        boolean notNull;
        // A JSON null returns null without creating an OperationResult.
        if (reader.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL) {
            reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            return null;
        }
        // Fields absent from the input keep the values set by the OperationResult constructor.
        OperationResult operationResult = new OperationResult();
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
            // The nested checks act as a switch: 119 fills the map, 216 the ephemeral key and 400
            // the UUID. Any other index goes to the same reader call used for a top-level null.
            if (fieldIndex != 119) {
                if (fieldIndex != 216) {
                    if (fieldIndex != 400) {
                        reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
                        continue;
                    } else if (!notNull) {
                        operationResult.operationId = null;
                    } else {
                        operationResult.operationId = (UUID) clientInfo.HWType(personalize$lambda$0.get(UUID.class)).valueOf(reader);
                        continue;
                    }
                } else if (!notNull) {
                    operationResult.ephemeralKey = null;
                } else {
                    operationResult.ephemeralKey = (byte[]) clientInfo.HWType(personalize$lambda$0.get(byte[].class)).valueOf(reader);
                    continue;
                }
            } else if (!notNull) {
                operationResult.fields = null;
            } else {
                // A new getOrganization describes the map type on each read, mirroring the writer
                // side.
                operationResult.fields = (Map) clientInfo.HWType(new getOrganization()).valueOf(reader);
                continue;
            }
            // Only a known field that held null reaches this call; non-null reads continue past
            // it.
            reader.ActivityViewModelLazyKt$viewModels$2();
        }
        // Ends the object entered before the loop.
        reader.HWType();
        return operationResult;
    }
}
