/*
 * Writes getExtraArgs objects to JSON and reads them back, one field at a time. HWType writes a
 * single null for a null input. Otherwise it writes up to eleven fields between a start call and
 * an end call on the writer, each preceded by a numeric key that errorTypes emits. valueOf
 * reverses this: config turns each incoming property into an index, and a switch fills the
 * matching field. In both directions the values themselves go through adapters that clientInfo
 * supplies by field type, and the three constructor arguments are the only state the two methods
 * share.
 */
package o;

import com.google.gson.stream.JsonToken;

public final class ExtraArgsAdapter extends getScriptStatus implements GeneratedAdapter {
    /**
     * Supplies the adapter that reads or writes one value of a given type. Both directions use it
     * for every field.
     */
    private getClientInfo$sec_client_core_release clientInfo;
    /**
     * Used only when reading: turns the current property into the integer that valueOf switches
     * on.
     */
    private FamocoPerso$Config config;
    /**
     * Used only when writing: called with the writer and a field's number right before that
     * field's value is written.
     */
    private FamocoPerso$Companion$ErrorTypes errorTypes;

    /**
     * All three collaborators are stored as given and never replaced afterwards.
     */
    public ExtraArgsAdapter(getClientInfo$sec_client_core_release clientInfo, FamocoPerso$Config config, FamocoPerso$Companion$ErrorTypes errorTypes) {
        this.clientInfo = clientInfo;
        this.config = config;
        this.errorTypes = errorTypes;
    }

    /**
     * A null object produces one null write and no start or end call. Any other object must be a
     * getExtraArgs or the cast fails.
     */
    public final void HWType(FamocoPerso$$ExternalSyntheticLambda0 writer, Object obj) {
        if (obj == null) {
            writer.ResultReceiver();
            return;
        }
        getExtraArgs extraArgs = (getExtraArgs) obj;
        getClientInfo$sec_client_core_release clientInfo = this.clientInfo;
        FamocoPerso$Companion$ErrorTypes errorTypes = this.errorTypes;
        // Starts the output. Every block below writes a key and then a value, and the end call
        // after the last block must pair with this one.
        writer.RemoteActionCompatParcelizer();
        if ((Object) extraArgs != extraArgs.values) {
            errorTypes.RemoteActionCompatParcelizer(writer, 475);
            // personalize.HWType picks an adapter from clientInfo for the declared type, String
            // here, and the current value, then writes that value with it. The same key-then-value
            // pattern repeats for each of the remaining fields.
            personalize.HWType(clientInfo, String.class, extraArgs.values).HWType(writer, (Object) extraArgs.values);
        }
        if ((Object) extraArgs != extraArgs.RemoteActionCompatParcelizer) {
            errorTypes.RemoteActionCompatParcelizer(writer, 2);
            personalize.HWType(clientInfo, String.class, extraArgs.RemoteActionCompatParcelizer).HWType(writer, (Object) extraArgs.RemoteActionCompatParcelizer);
        }
        if ((Object) extraArgs != extraArgs.HWType) {
            errorTypes.RemoteActionCompatParcelizer(writer, 42);
            personalize.HWType(clientInfo, String.class, extraArgs.HWType).HWType(writer, (Object) extraArgs.HWType);
        }
        if ((Object) extraArgs != extraArgs.ReaderException) {
            errorTypes.RemoteActionCompatParcelizer(writer, 37);
            personalize.HWType(clientInfo, String.class, extraArgs.ReaderException).HWType(writer, (Object) extraArgs.ReaderException);
        }
        if ((Object) extraArgs != extraArgs.valueOf) {
            errorTypes.RemoteActionCompatParcelizer(writer, 319);
            // This field and the last one are arrays, so their adapters are looked up by array
            // class rather than by String.
            personalize.HWType(clientInfo, getMethodInvocationMethodKeyDisallowlist[].class, extraArgs.valueOf).HWType(writer, (Object) extraArgs.valueOf);
        }
        if ((Object) extraArgs != extraArgs.ActivityViewModelLazyKt$viewModels$1) {
            errorTypes.RemoteActionCompatParcelizer(writer, 185);
            personalize.HWType(clientInfo, String.class, extraArgs.ActivityViewModelLazyKt$viewModels$1).HWType(writer, (Object) extraArgs.ActivityViewModelLazyKt$viewModels$1);
        }
        if ((Object) extraArgs != extraArgs.IconCompatParcelizer) {
            errorTypes.RemoteActionCompatParcelizer(writer, 141);
            personalize.HWType(clientInfo, String.class, extraArgs.IconCompatParcelizer).HWType(writer, (Object) extraArgs.IconCompatParcelizer);
        }
        if ((Object) extraArgs != extraArgs.write) {
            errorTypes.RemoteActionCompatParcelizer(writer, 327);
            personalize.HWType(clientInfo, String.class, extraArgs.write).HWType(writer, (Object) extraArgs.write);
        }
        if ((Object) extraArgs != extraArgs.ResultReceiver) {
            errorTypes.RemoteActionCompatParcelizer(writer, 128);
            personalize.HWType(clientInfo, String.class, extraArgs.ResultReceiver).HWType(writer, (Object) extraArgs.ResultReceiver);
        }
        if ((Object) extraArgs != extraArgs.read) {
            errorTypes.RemoteActionCompatParcelizer(writer, 226);
            personalize.HWType(clientInfo, String.class, extraArgs.read).HWType(writer, (Object) extraArgs.read);
        }
        if ((Object) extraArgs != extraArgs.ActivityViewModelLazyKt$viewModels$2) {
            errorTypes.RemoteActionCompatParcelizer(writer, 232);
            personalize.HWType(clientInfo, createByteArray[].class, extraArgs.ActivityViewModelLazyKt$viewModels$2).HWType(writer, (Object) extraArgs.ActivityViewModelLazyKt$viewModels$2);
        }
        // Ends the output started before the first field. Leaving it out would leave the output
        // unbalanced.
        writer.ReaderException();
    }

    /**
     * When the next token is a JSON null, the reader call consumes it and null is returned without
     * building a getExtraArgs.
     */
    public final Object valueOf(FamocoPerso$Companion reader) {
        boolean notNull;
        if (reader.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL) {
            reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            return null;
        }
        // Any field that never appears in the input keeps whatever getExtraArgs' no-argument
        // constructor gave it.
        getExtraArgs extraArgs = new getExtraArgs();
        getClientInfo$sec_client_core_release clientInfo = this.clientInfo;
        FamocoPerso$Config config = this.config;
        // Enters the input object. The loop runs while the reader reports another property, and
        // the matching end call follows the loop.
        reader.RemoteActionCompatParcelizer();
        while (reader.ActivityViewModelLazyKt$viewModels$1()) {
            // Maps the property to an index. For example, an index of 40 fills the values field
            // and 459 fills the ReaderException field; any index not listed below falls to
            // default.
            int fieldIndex = config.ReaderException(reader);
            // The token is checked for null before the value is read, so each case can either
            // assign null or hand the value to the typed adapter.
            if (reader.ActivityViewModelLazyKt$viewModels$4() != JsonToken.NULL) {
                notNull = true;
            } else {
                notNull = false;
            }
            switch (fieldIndex) {
                case 8:
                    if (!notNull) {
                        extraArgs.valueOf = null;
                        break;
                    } else {
                        // Non-null values are parsed by the adapter for the field's type token.
                        // continue then bypasses the call after the switch.
                        extraArgs.valueOf = (getMethodInvocationMethodKeyDisallowlist[]) clientInfo.HWType(personalize$lambda$0.get(getMethodInvocationMethodKeyDisallowlist[].class)).valueOf(reader);
                        continue;
                    }
                case 23:
                    if (!notNull) {
                        extraArgs.ResultReceiver = null;
                        break;
                    } else {
                        extraArgs.ResultReceiver = (String) clientInfo.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
                        continue;
                    }
                case 40:
                    if (!notNull) {
                        extraArgs.values = null;
                        break;
                    } else {
                        extraArgs.values = (String) clientInfo.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
                        continue;
                    }
                case 92:
                    if (!notNull) {
                        extraArgs.HWType = null;
                        break;
                    } else {
                        extraArgs.HWType = (String) clientInfo.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
                        continue;
                    }
                case 208:
                    if (!notNull) {
                        extraArgs.RemoteActionCompatParcelizer = null;
                        break;
                    } else {
                        extraArgs.RemoteActionCompatParcelizer = (String) clientInfo.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
                        continue;
                    }
                case 218:
                    if (!notNull) {
                        extraArgs.IconCompatParcelizer = null;
                        break;
                    } else {
                        extraArgs.IconCompatParcelizer = (String) clientInfo.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
                        continue;
                    }
                case 273:
                    if (!notNull) {
                        extraArgs.ActivityViewModelLazyKt$viewModels$1 = null;
                        break;
                    } else {
                        extraArgs.ActivityViewModelLazyKt$viewModels$1 = (String) clientInfo.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
                        continue;
                    }
                case 275:
                    if (!notNull) {
                        extraArgs.ActivityViewModelLazyKt$viewModels$2 = null;
                        break;
                    } else {
                        extraArgs.ActivityViewModelLazyKt$viewModels$2 = (createByteArray[]) clientInfo.HWType(personalize$lambda$0.get(createByteArray[].class)).valueOf(reader);
                        continue;
                    }
                case 371:
                    if (!notNull) {
                        extraArgs.write = null;
                        break;
                    } else {
                        extraArgs.write = (String) clientInfo.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
                        continue;
                    }
                case 396:
                    if (!notNull) {
                        extraArgs.read = null;
                        break;
                    } else {
                        extraArgs.read = (String) clientInfo.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
                        continue;
                    }
                case 459:
                    if (!notNull) {
                        extraArgs.ReaderException = null;
                        break;
                    } else {
                        extraArgs.ReaderException = (String) clientInfo.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
                        continue;
                    }
                // Values with any index not listed above go through the same reader call used for
                // a top-level null, and nothing is assigned.
                default:
                    reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
                    continue;
            }
            // Only a known field whose value was null reaches this call, after its case has
            // already set the field to null.
            reader.ActivityViewModelLazyKt$viewModels$2();
        }
        // Ends the object entered before the loop; the filled getExtraArgs is returned only after
        // this.
        reader.HWType();
        return extraArgs;
    }
}
