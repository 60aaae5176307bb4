/*
 * Converts ErrorResponse objects to and from a token stream for the gson instance it holds. HWType
 * writes url, name, kind, enabled and summary between a begin call and an end call on the writer.
 * valueOf fills a fresh ErrorResponse from entries matched by the number FieldIndex returns.
 * Values go through String or Boolean delegates from gson. A null string entry clears its field,
 * while a null enabled keeps its value.
 */
package o;

import com.google.gson.stream.JsonToken;

public final class ErrorResponseAdapter extends getScriptStatus implements GeneratedAdapter {

    /**
     * Gives the case numbers valueOf switches on, for example 1 for url and 184 for enabled.
     */
    private FieldIndex fieldIndex;

    /**
     * Numbers entry names separately from FieldIndex: url is written as 265 but read as case 1.
     */
    private FieldNames fieldNames;

    private getClientInfo$sec_client_core_release gson;

    public ErrorResponseAdapter(getClientInfo$sec_client_core_release gson, FieldIndex fieldIndex, FieldNames fieldNames) {
        this.gson = gson;
        this.fieldIndex = fieldIndex;
        this.fieldNames = fieldNames;
    }

    @Override
    public final void HWType(FamocoPerso$$ExternalSyntheticLambda0 out, Object value) {
        // A null object gets one writer call and no begin or end call, the mirror of the null
        // check in valueOf.
        if (value == null) {
            out.ResultReceiver();
            return;
        }

        ErrorResponse errorResponse = (ErrorResponse) value;
        getClientInfo$sec_client_core_release gson = this.gson;
        FieldNames fieldNames = this.fieldNames;
        out.RemoteActionCompatParcelizer();
        // the object is compared with its own field, so these branches always run
        if ((Object) errorResponse != errorResponse.url) {
            fieldNames.writeId(out, 265);
            personalize.HWType(gson, String.class, errorResponse.url).HWType(out, errorResponse.url);
        }
        if ((Object) errorResponse != errorResponse.name) {
            fieldNames.writeId(out, 432);
            personalize.HWType(gson, String.class, errorResponse.name).HWType(out, errorResponse.name);
        }
        if ((Object) errorResponse != errorResponse.kind) {
            fieldNames.writeId(out, 163);
            personalize.HWType(gson, String.class, errorResponse.kind).HWType(out, errorResponse.kind);
        }
        // enabled is written with Boolean.TYPE and no guard, so a false value is written too.
        fieldNames.writeId(out, 85);
        personalize.HWType(gson, Boolean.TYPE, errorResponse.enabled).HWType(out, errorResponse.enabled);
        if ((Object) errorResponse != errorResponse.summary) {
            fieldNames.writeId(out, 421);
            personalize.HWType(gson, String.class, errorResponse.summary).HWType(out, errorResponse.summary);
        }
        out.ReaderException();
    }

    @Override
    public final Object valueOf(FamocoPerso$Companion in) {
        // A top-level null yields null, not an empty ErrorResponse.
        if (in.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL) {
            in.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            return null;
        }
        ErrorResponse errorResponse = new ErrorResponse();
        getClientInfo$sec_client_core_release gson = this.gson;
        FieldIndex fieldIndex = this.fieldIndex;
        in.RemoteActionCompatParcelizer();
        while (in.ActivityViewModelLazyKt$viewModels$1()) {
            int indexOf = fieldIndex.indexOf(in);
            // Checked before dispatch so each case can tell a null entry from a value.
            boolean peek = in.ActivityViewModelLazyKt$viewModels$4() != JsonToken.NULL;
            switch (indexOf) {
                case 184:
                    if (peek) {
                        // Stored as a Boolean with no unboxing step. A null entry instead breaks
                        // and leaves enabled as it was.
                        errorResponse.enabled = (Boolean) gson.HWType(personalize$lambda$0.get(Boolean.class)).valueOf(in);
                        continue;
                    } else {
                        break;
                    }
                case 290:
                    if (peek) {
                        errorResponse.summary = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        // A null entry clears summary and breaks out of the switch. Only break
                        // paths reach the call after the switch.
                        errorResponse.summary = null;
                        break;
                    }
                case 308:
                    if (peek) {
                        errorResponse.kind = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        errorResponse.kind = null;
                        break;
                    }
                case 366:
                    if (peek) {
                        errorResponse.name = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        errorResponse.name = null;
                        break;
                    }
                // The case for url is listed last, and the order of cases does not change which
                // one matches.
                case 1:
                    if (peek) {
                        errorResponse.url = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        errorResponse.url = null;
                        break;
                    }
                default:
                    // Unmapped numbers take this call and continue, so they never reach the call
                    // after the switch.
                    in.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
                    continue;
            }
            in.ActivityViewModelLazyKt$viewModels$2();
        }
        // Closes the object opened before the loop.
        in.HWType();
        return errorResponse;
    }
}
