/*
 * Converts skipUnknownField objects to and from a token stream through five String fields. HWType
 * writes an int id from errorTypes before each value. valueOf maps each incoming property to an
 * int id through config and fills the matching field, with context supplying the String adapter in
 * both directions. A null object, or a leading NULL token, ends either direction early.
 * ValidateObjectHeaderAdapter in this document holds a skipUnknownField in its values field.
 */
package o;

import com.google.gson.stream.JsonToken;

public final class SkipUnknownFieldAdapter extends getScriptStatus implements GeneratedAdapter {
    private getClientInfo$sec_client_core_release context;
    private FamocoPerso$Config config;
    private FamocoPerso$Companion$ErrorTypes errorTypes;

    public SkipUnknownFieldAdapter(getClientInfo$sec_client_core_release context, FamocoPerso$Config config, FamocoPerso$Companion$ErrorTypes errorTypes) {
        this.context = context;
        this.config = config;
        this.errorTypes = errorTypes;
    }

    @Override
    public final void HWType(FamocoPerso$$ExternalSyntheticLambda0 writer, Object obj) {
        // A null obj produces only writer.ResultReceiver(). Anything that is not a
        // skipUnknownField fails the cast with ClassCastException.
        if (obj == null) {
            writer.ResultReceiver();
            return;
        }
        skipUnknownField field = (skipUnknownField) obj;
        getClientInfo$sec_client_core_release context = this.context;
        FamocoPerso$Companion$ErrorTypes errorTypes = this.errorTypes;
        // Between this call and writer.ReaderException(), the fields go out as id and value pairs
        // in the order 429, 312, 27, 479 and 200, including null values.
        writer.RemoteActionCompatParcelizer();
        // Identity check of the object against its own field; never equal, so every field is written.
        if ((Object) field != field.HWType) {
            errorTypes.RemoteActionCompatParcelizer(writer, 429);
            personalize.HWType(context, String.class, field.HWType).HWType(writer, field.HWType);
        }
        if ((Object) field != field.valueOf) {
            errorTypes.RemoteActionCompatParcelizer(writer, 312);
            personalize.HWType(context, String.class, field.valueOf).HWType(writer, field.valueOf);
        }
        if ((Object) field != field.ReaderException) {
            errorTypes.RemoteActionCompatParcelizer(writer, 27);
            personalize.HWType(context, String.class, field.ReaderException).HWType(writer, field.ReaderException);
        }
        if ((Object) field != field.values) {
            errorTypes.RemoteActionCompatParcelizer(writer, 479);
            personalize.HWType(context, String.class, field.values).HWType(writer, field.values);
        }
        if ((Object) field != field.RemoteActionCompatParcelizer) {
            errorTypes.RemoteActionCompatParcelizer(writer, 200);
            personalize.HWType(context, String.class, field.RemoteActionCompatParcelizer).HWType(writer, field.RemoteActionCompatParcelizer);
        }
        writer.ReaderException();
    }

    @Override
    public final Object valueOf(FamocoPerso$Companion reader) {
        // A leading NULL token is handed to $r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2, and null is
        // returned without building an object.
        if (reader.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL) {
            reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            return null;
        }
        skipUnknownField field = new skipUnknownField();
        getClientInfo$sec_client_core_release context = this.context;
        FamocoPerso$Config config = this.config;
        reader.RemoteActionCompatParcelizer();
        while (reader.ActivityViewModelLazyKt$viewModels$1()) {
            // The read ids differ from the write ids: 107 fills ReaderException, 230 HWType, 240
            // values, 247 RemoteActionCompatParcelizer and 461 valueOf. For example, a property
            // mapped to 240 with a string token sets values through the String adapter, and a
            // later property mapped to 240 overwrites it.
            int fieldId = config.ReaderException(reader);
            boolean hasValue = reader.ActivityViewModelLazyKt$viewModels$4() != JsonToken.NULL;
            if (fieldId != 107) {
                if (fieldId != 230) {
                    if (fieldId != 240) {
                        if (fieldId != 247) {
                            if (fieldId != 461) {
                                // Any other id lands here and leaves the object's fields
                                // unchanged.
                                reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
                                continue;
                            } else if (hasValue) {
                                field.valueOf = (String) context.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
                                continue;
                            } else {
                                field.valueOf = null;
                            }
                        } else if (hasValue) {
                            field.RemoteActionCompatParcelizer = (String) context.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
                            continue;
                        } else {
                            field.RemoteActionCompatParcelizer = null;
                        }
                    } else if (hasValue) {
                        field.values = (String) context.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
                        continue;
                    } else {
                        field.values = null;
                    }
                } else if (hasValue) {
                    field.HWType = (String) context.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
                    continue;
                } else {
                    field.HWType = null;
                }
            } else if (hasValue) {
                field.ReaderException = (String) context.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
                continue;
            } else {
                field.ReaderException = null;
            }
            // Only null branches reach this call, right after setting their field to null;
            // non-null branches continue past it.
            reader.ActivityViewModelLazyKt$viewModels$2();
        }
        // Fields whose properties never appear keep the values new skipUnknownField() gave them.
        reader.HWType();
        return field;
    }
}
