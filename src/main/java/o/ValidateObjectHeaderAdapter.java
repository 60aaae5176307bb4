/*
 * Converts validateObjectHeader objects to and from a token stream through seven fields: four
 * Strings, a skipUnknownField, and arrays of readLongObject and readShort. HWType writes an int id
 * from errorTypes before each value. valueOf maps each incoming property to an id through config,
 * and context supplies the adapter for each field's declared class in both directions. The
 * skipUnknownField and readShort values are the types that SkipUnknownFieldAdapter and
 * ReadShortAdapter in this document handle, but context decides which adapter is used.
 */
package o;

import com.google.gson.stream.JsonToken;

public final class ValidateObjectHeaderAdapter extends getScriptStatus implements GeneratedAdapter {
    private getClientInfo$sec_client_core_release context;
    private FamocoPerso$Config config;
    private FamocoPerso$Companion$ErrorTypes errorTypes;

    public ValidateObjectHeaderAdapter(getClientInfo$sec_client_core_release context, FamocoPerso$Config config, FamocoPerso$Companion$ErrorTypes errorTypes) {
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
        validateObjectHeader header = (validateObjectHeader) obj;
        getClientInfo$sec_client_core_release context = this.context;
        FamocoPerso$Companion$ErrorTypes errorTypes = this.errorTypes;
        // Between this call and writer.ReaderException(), the pairs go out in the order 41, 295,
        // 174, 383, 160, 116 and 390, including null values.
        writer.RemoteActionCompatParcelizer();
        // Identity check of the object against its own field; never equal, so every field is written.
        if ((Object) header != header.HWType) {
            errorTypes.RemoteActionCompatParcelizer(writer, 41);
            personalize.HWType(context, String.class, header.HWType).HWType(writer, header.HWType);
        }
        if ((Object) header != header.RemoteActionCompatParcelizer) {
            errorTypes.RemoteActionCompatParcelizer(writer, 295);
            personalize.HWType(context, String.class, header.RemoteActionCompatParcelizer).HWType(writer, header.RemoteActionCompatParcelizer);
        }
        if ((Object) header != header.valueOf) {
            errorTypes.RemoteActionCompatParcelizer(writer, 174);
            // The class passed to personalize.HWType matches the field type. valueOf repeats the
            // same class with personalize$lambda$0.get and casts the result, so changing a field's
            // type means changing both places.
            personalize.HWType(context, readLongObject[].class, header.valueOf).HWType(writer, header.valueOf);
        }
        if ((Object) header != header.values) {
            errorTypes.RemoteActionCompatParcelizer(writer, 383);
            personalize.HWType(context, skipUnknownField.class, header.values).HWType(writer, header.values);
        }
        if ((Object) header != header.ReaderException) {
            errorTypes.RemoteActionCompatParcelizer(writer, 160);
            personalize.HWType(context, readShort[].class, header.ReaderException).HWType(writer, header.ReaderException);
        }
        if ((Object) header != header.read) {
            errorTypes.RemoteActionCompatParcelizer(writer, 116);
            personalize.HWType(context, String.class, header.read).HWType(writer, header.read);
        }
        if ((Object) header != header.ResultReceiver) {
            errorTypes.RemoteActionCompatParcelizer(writer, 390);
            personalize.HWType(context, String.class, header.ResultReceiver).HWType(writer, header.ResultReceiver);
        }
        writer.ReaderException();
    }

    @Override
    public final Object valueOf(FamocoPerso$Companion reader) {
        // A leading NULL token is passed to $r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2, and null is
        // returned.
        if (reader.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL) {
            reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            return null;
        }
        validateObjectHeader header = new validateObjectHeader();
        getClientInfo$sec_client_core_release context = this.context;
        FamocoPerso$Config config = this.config;
        reader.RemoteActionCompatParcelizer();
        while (reader.ActivityViewModelLazyKt$viewModels$1()) {
            // Read ids differ from the write ids: 119 fills HWType, 193 values, 222
            // RemoteActionCompatParcelizer, 268 ResultReceiver, 377 valueOf, 391 ReaderException
            // and 438 read. The NULL test runs first, so a null value never reaches the nested
            // adapters. A repeated property overwrites the earlier value.
            int fieldId = config.ReaderException(reader);
            boolean hasValue = reader.ActivityViewModelLazyKt$viewModels$4() != JsonToken.NULL;
            if (fieldId != 119) {
                if (fieldId != 193) {
                    if (fieldId != 222) {
                        if (fieldId != 268) {
                            if (fieldId != 377) {
                                if (fieldId != 391) {
                                    if (fieldId != 438) {
                                        // Ids outside those seven change no field.
                                        reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
                                        continue;
                                    } else if (hasValue) {
                                        header.read = (String) context.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
                                        continue;
                                    } else {
                                        header.read = null;
                                    }
                                } else if (hasValue) {
                                    // The whole array is read by the adapter that context returns
                                    // for readShort[].class, not element by element here.
                                    header.ReaderException = (readShort[]) context.HWType(personalize$lambda$0.get(readShort[].class)).valueOf(reader);
                                    continue;
                                } else {
                                    header.ReaderException = null;
                                }
                            } else if (hasValue) {
                                header.valueOf = (readLongObject[]) context.HWType(personalize$lambda$0.get(readLongObject[].class)).valueOf(reader);
                                continue;
                            } else {
                                header.valueOf = null;
                            }
                        } else if (hasValue) {
                            header.ResultReceiver = (String) context.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
                            continue;
                        } else {
                            header.ResultReceiver = null;
                        }
                    } else if (hasValue) {
                        header.RemoteActionCompatParcelizer = (String) context.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
                        continue;
                    } else {
                        header.RemoteActionCompatParcelizer = null;
                    }
                } else if (hasValue) {
                    header.values = (skipUnknownField) context.HWType(personalize$lambda$0.get(skipUnknownField.class)).valueOf(reader);
                    continue;
                } else {
                    header.values = null;
                }
            } else if (hasValue) {
                header.HWType = (String) context.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
                continue;
            } else {
                header.HWType = null;
            }
            // Only null branches reach this call; each non-null branch continues after its
            // adapter's valueOf.
            reader.ActivityViewModelLazyKt$viewModels$2();
        }
        // Fields never seen keep the values new validateObjectHeader() gave them.
        reader.HWType();
        return header;
    }
}
