/*
 * Converts NativeWidget objects to and from a token stream, one field at a time, for five String
 * fields. HWType writes an object through the writer, and valueOf builds a new one from the
 * reader; both stop early on null. The constructor's three fields are shared state. context
 * supplies the String adapter in both directions, config maps each incoming property to an int id
 * for valueOf, and errorTypes emits an int id before each written value.
 */
package o;

import com.google.gson.stream.JsonToken;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.NativeWidget;

public final class NativeWidgetAdapter extends getScriptStatus implements GeneratedAdapter {
    private getClientInfo$sec_client_core_release context;
    private FamocoPerso$Config config;
    private FamocoPerso$Companion$ErrorTypes errorTypes;

    public NativeWidgetAdapter(getClientInfo$sec_client_core_release context, FamocoPerso$Config config, FamocoPerso$Companion$ErrorTypes errorTypes) {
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
        NativeWidget nativeWidget = (NativeWidget) obj;
        getClientInfo$sec_client_core_release context = this.context;
        FamocoPerso$Companion$ErrorTypes errorTypes = this.errorTypes;
        // This call and writer.ReaderException() at the end bracket the field writes. A full
        // object emits the id and value pairs 464, 150, 10, 143 and 116 in that order, including
        // fields whose value is null.
        writer.RemoteActionCompatParcelizer();
        // Identity check of the object against its own field; never equal, so every field is written.
        if ((Object) nativeWidget != nativeWidget.activeContent) {
            errorTypes.RemoteActionCompatParcelizer(writer, 464);
            personalize.HWType(context, String.class, nativeWidget.activeContent).HWType(writer, nativeWidget.activeContent);
        }
        if ((Object) nativeWidget != nativeWidget.cid) {
            errorTypes.RemoteActionCompatParcelizer(writer, 150);
            personalize.HWType(context, String.class, nativeWidget.cid).HWType(writer, nativeWidget.cid);
        }
        if ((Object) nativeWidget != nativeWidget.classPath) {
            errorTypes.RemoteActionCompatParcelizer(writer, 10);
            personalize.HWType(context, String.class, nativeWidget.classPath).HWType(writer, nativeWidget.classPath);
        }
        if ((Object) nativeWidget != nativeWidget.name) {
            errorTypes.RemoteActionCompatParcelizer(writer, 143);
            personalize.HWType(context, String.class, nativeWidget.name).HWType(writer, nativeWidget.name);
        }
        if ((Object) nativeWidget != nativeWidget.parserIndex) {
            errorTypes.RemoteActionCompatParcelizer(writer, 116);
            personalize.HWType(context, String.class, nativeWidget.parserIndex).HWType(writer, nativeWidget.parserIndex);
        }
        writer.ReaderException();
    }

    @Override
    public final Object valueOf(FamocoPerso$Companion reader) {
        if (reader.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL) {
            reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            return null;
        }
        NativeWidget nativeWidget = new NativeWidget();
        getClientInfo$sec_client_core_release context = this.context;
        FamocoPerso$Config config = this.config;
        reader.RemoteActionCompatParcelizer();
        while (reader.ActivityViewModelLazyKt$viewModels$1()) {
            // Read ids come from config and differ from the write ids; for example, 55 fills name,
            // which HWType writes after 143. The NULL test runs before dispatch, so a null value
            // never reaches the String adapter. A repeated property overwrites the earlier value.
            int fieldId = config.ReaderException(reader);
            boolean hasValue = reader.ActivityViewModelLazyKt$viewModels$4() != JsonToken.NULL;
            if (fieldId != 52) {
                if (fieldId != 55) {
                    if (fieldId != 100) {
                        if (fieldId != 438) {
                            if (fieldId != 454) {
                                // Any id other than 52, 55, 100, 438 and 454 goes here and changes
                                // no field.
                                reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
                                continue;
                            } else if (hasValue) {
                                nativeWidget.cid = (String) context.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
                                continue;
                            } else {
                                nativeWidget.cid = null;
                            }
                        } else if (hasValue) {
                            nativeWidget.parserIndex = (String) context.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
                            continue;
                        } else {
                            nativeWidget.parserIndex = null;
                        }
                    } else if (hasValue) {
                        nativeWidget.classPath = (String) context.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
                        continue;
                    } else {
                        nativeWidget.classPath = null;
                    }
                } else if (hasValue) {
                    nativeWidget.name = (String) context.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
                    continue;
                } else {
                    nativeWidget.name = null;
                }
            } else if (hasValue) {
                nativeWidget.activeContent = (String) context.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
                continue;
            } else {
                nativeWidget.activeContent = null;
            }
            // Only a null branch reaches this call: id 454 with a NULL token sets cid to null and
            // then calls this. A non-null value continues past it after the String adapter's
            // valueOf.
            reader.ActivityViewModelLazyKt$viewModels$2();
        }
        // Properties that never appear keep the values new NativeWidget() gave them.
        reader.HWType();
        return nativeWidget;
    }
}
