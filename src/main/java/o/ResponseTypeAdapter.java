/*
 * Converts a ResponseModel to and from JSON with a single member, payload, whose encoding is
 * delegated to the adapter gson supplies for ResponsePayload. HWType writes that member between
 * the writer's RemoteActionCompatParcelizer and ReaderException calls, calling errorTypes with 470
 * just before it. valueOf maps each member name to an id through config and reads payload only for
 * id 66.
 */
package o;

import com.google.gson.stream.JsonToken;

public final class ResponseTypeAdapter extends getScriptStatus implements GeneratedAdapter {
    private getClientInfo$sec_client_core_release gson;
    private FamocoPerso$Config config;
    private FamocoPerso$Companion$ErrorTypes errorTypes;

    public ResponseTypeAdapter(
            getClientInfo$sec_client_core_release gson,
            FamocoPerso$Config config,
            FamocoPerso$Companion$ErrorTypes errorTypes) {
        this.gson = gson;
        this.config = config;
        this.errorTypes = errorTypes;
    }

    @Override
    public final void HWType(FamocoPerso$$ExternalSyntheticLambda0 writer, Object value) {
        // A null model goes to the writer's ResultReceiver call, and nothing else is written.
        if (value == null) {
            writer.ResultReceiver();
            return;
        }
        ResponseModel resp =
                (ResponseModel) value;
        getClientInfo$sec_client_core_release gson = this.gson;
        FamocoPerso$Companion$ErrorTypes et = this.errorTypes;
        writer.RemoteActionCompatParcelizer();
        // Compares the object with its own field, so the field is always written.
        if ((Object) resp != resp.payload) {
            FamocoPerso$Companion$ErrorTypes errTypes = et;
            errTypes.RemoteActionCompatParcelizer(
                    writer, 470);
            Class<ResponsePayload> payloadClass = ResponsePayload.class;
            ResponsePayload payload = resp.payload;
            personalize.HWType(gson, payloadClass, payload)
                    .HWType(writer, payload);
        }
        writer.ReaderException();
    }

    @Override
    public final Object valueOf(FamocoPerso$Companion reader) {
        // A top-level JSON null is consumed and yields null rather than an empty ResponseModel.
        if (reader.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL) {
            reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            return null;
        }
        ResponseModel result =
                new ResponseModel();
        getClientInfo$sec_client_core_release gson = this.gson;
        FamocoPerso$Config config = this.config;
        reader.RemoteActionCompatParcelizer();
        while (reader.ActivityViewModelLazyKt$viewModels$1()) {
            int fieldIndex = config.ReaderException(reader);
            // False means the value is a JSON null, which clears payload and is consumed by
            // viewModels$2.
            boolean peeked = reader.ActivityViewModelLazyKt$viewModels$4() != JsonToken.NULL;
            if (fieldIndex == 66) {
                if (peeked) {
                    Object obj = gson.HWType(
                            personalize$lambda$0.get(ResponsePayload.class)).valueOf(reader);
                    result.payload = (ResponsePayload) obj;
                } else {
                    result.payload = null;
                    reader.ActivityViewModelLazyKt$viewModels$2();
                }
            } else {
                // Any id other than 66 has its value skipped, so unknown members are ignored.
                reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            }
        }
        // Ends the loop; a model is returned even when no payload member was seen, and payload
        // then keeps its constructed value.
        reader.HWType();
        return result;
    }
}
