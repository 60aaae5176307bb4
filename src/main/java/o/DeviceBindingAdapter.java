/*
 * Converts DeviceBinding objects to and from a token stream for the gson instance it holds. HWType
 * writes deviceId, model and timestamp between a begin call and an end call on the writer. valueOf
 * fills a fresh DeviceBinding from entries until the input reports none left, then closes the
 * object. Each value goes through a delegate adapter taken from gson for its declared type.
 */
package o;

import com.google.gson.stream.JsonToken;

public final class DeviceBindingAdapter extends getScriptStatus implements GeneratedAdapter {

    private FieldIndex fieldIndex;

    /**
     * Its numbering is separate from FieldIndex's: deviceId is written as 39 but read as case 145.
     */
    private FieldNames fieldNames;

    private getClientInfo$sec_client_core_release gson;

    public DeviceBindingAdapter(getClientInfo$sec_client_core_release gson, FieldIndex fieldIndex, FieldNames fieldNames) {
        this.gson = gson;
        this.fieldIndex = fieldIndex;
        this.fieldNames = fieldNames;
    }

    @Override
    public final void HWType(FamocoPerso$$ExternalSyntheticLambda0 out, Object value) {
        if (value == null) {
            out.ResultReceiver();
            return;
        }
        DeviceBinding deviceBinding = (DeviceBinding) value;
        getClientInfo$sec_client_core_release gson = this.gson;
        FieldNames fieldNames = this.fieldNames;
        out.RemoteActionCompatParcelizer();
        // the object is compared with its own field, so these branches always run
        if ((Object) deviceBinding != deviceBinding.deviceId) {
            fieldNames.writeId(out, 39);
            personalize.HWType(gson, String.class, deviceBinding.deviceId).HWType(out, deviceBinding.deviceId);
        }
        if ((Object) deviceBinding != deviceBinding.model) {
            fieldNames.writeId(out, 260);
            personalize.HWType(gson, String.class, deviceBinding.model).HWType(out, deviceBinding.model);
        }
        // timestamp uses Long.TYPE and has no guard, so it is written every time, a zero value
        // included.
        fieldNames.writeId(out, 288);
        personalize.HWType(gson, Long.TYPE, deviceBinding.timestamp).HWType(out, deviceBinding.timestamp);

        out.ReaderException();
    }

    @Override
    public final Object valueOf(FamocoPerso$Companion in) {
        // A top-level null gives null, not an empty DeviceBinding.
        if (in.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL) {
            in.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            return null;
        }
        DeviceBinding deviceBinding = new DeviceBinding();
        getClientInfo$sec_client_core_release gson = this.gson;
        FieldIndex fieldIndex = this.fieldIndex;
        in.RemoteActionCompatParcelizer();
        while (in.ActivityViewModelLazyKt$viewModels$1()) {
            int indexOf = fieldIndex.indexOf(in);
            // Checked before dispatch so each case can tell a null entry from a value.
            boolean peek = in.ActivityViewModelLazyKt$viewModels$4() != JsonToken.NULL;
            switch (indexOf) {
                case 145:
                    if (peek) {
                        deviceBinding.deviceId = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        // A null entry clears deviceId and breaks out of the switch. Only break
                        // paths reach the call after the switch, so that call runs once per null
                        // entry.
                        deviceBinding.deviceId = null;
                        break;
                    }
                case 189:
                    if (peek) {
                        deviceBinding.model = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        deviceBinding.model = null;
                        break;
                    }
                case 477:
                    if (peek) {
                        deviceBinding.timestamp = ((Long) gson.HWType(personalize$lambda$0.get(Long.class)).valueOf(in)).longValue();
                        continue;
                    } else {
                        // timestamp cannot hold null, so a null entry keeps whatever value the
                        // DeviceBinding constructor gave it.
                        break;
                    }
                default:
                    // Numbers without a case take this call and continue, so they bypass the call
                    // after the switch.
                    in.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
                    continue;
            }
            in.ActivityViewModelLazyKt$viewModels$2();
        }
        in.HWType();
        return deviceBinding;
    }
}
