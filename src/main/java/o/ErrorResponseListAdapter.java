/*
 * Converts ErrorResponseList objects, whose only field is a List of ErrorResponse, to and from a
 * token stream for the gson instance it holds. Both directions obtain the list's delegate adapter
 * through an ErrorResponseListToken, and that delegate writes or reads the whole list in one call.
 */
package o;

import com.google.gson.stream.JsonToken;

import java.util.List;

public final class ErrorResponseListAdapter extends getScriptStatus implements GeneratedAdapter {

    private FieldIndex fieldIndex;

    private FieldNames fieldNames;

    private getClientInfo$sec_client_core_release gson;

    public ErrorResponseListAdapter(getClientInfo$sec_client_core_release gson, FieldIndex fieldIndex, FieldNames fieldNames) {
        this.gson = gson;
        this.fieldIndex = fieldIndex;
        this.fieldNames = fieldNames;
    }

    @Override
    public final void HWType(FamocoPerso$$ExternalSyntheticLambda0 out, Object value) {
        // A null object is written with one writer call and no begin or end call.
        if (value == null) {
            out.ResultReceiver();
            return;
        }
        ErrorResponseList errorResponseList = (ErrorResponseList) value;
        getClientInfo$sec_client_core_release gson = this.gson;
        FieldNames fieldNames = this.fieldNames;
        out.RemoteActionCompatParcelizer();
        // the object is compared with its own field, so this branch always runs
        if ((Object) errorResponseList != errorResponseList.items) {
            // items is written as 170 but read as case 265, because FieldNames and FieldIndex
            // number entries separately.
            fieldNames.writeId(out, 170);
            // A new token is built on each write, and the read path below builds its own.
            ErrorResponseListToken listToken = new ErrorResponseListToken();
            List<ErrorResponse> list = errorResponseList.items;
            personalize.valueOf(gson, listToken, list).HWType(out, list);
        }
        out.ReaderException();
    }

    @Override
    public final Object valueOf(FamocoPerso$Companion in) {
        // A top-level null yields null rather than an empty list holder.
        if (in.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL) {
            in.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            return null;
        }
        ErrorResponseList errorResponseList = new ErrorResponseList();
        getClientInfo$sec_client_core_release gson = this.gson;
        FieldIndex fieldIndex = this.fieldIndex;
        in.RemoteActionCompatParcelizer();
        while (in.ActivityViewModelLazyKt$viewModels$1()) {
            int indexOf = fieldIndex.indexOf(in);
            boolean peek = in.ActivityViewModelLazyKt$viewModels$4() != JsonToken.NULL;
            switch (indexOf) {
                case 265:
                    if (peek) {
                        // A non-null entry is read in full by the list delegate. A null entry
                        // clears items and breaks to the call after the switch.
                        errorResponseList.items = (List) gson.HWType(new ErrorResponseListToken()).valueOf(in);
                        continue;
                    } else {
                        errorResponseList.items = null;
                        break;
                    }
                default:
                    // Any other number takes this call and continues.
                    in.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
                    continue;
            }
            in.ActivityViewModelLazyKt$viewModels$2();
        }
        in.HWType();
        return errorResponseList;
    }
}
