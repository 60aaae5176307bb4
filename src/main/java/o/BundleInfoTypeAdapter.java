/*
 * Converts BundleInfo objects to and from a JSON token stream with six string properties. HWType
 * writes one object: a null value goes only to out.ResultReceiver(). Otherwise each field is
 * emitted as a name id from names followed by the String adapter's output, between
 * out.RemoteActionCompatParcelizer() and out.ReaderException(). valueOf reads one object back: a
 * leading NULL token yields null, otherwise properties are taken in any order until the loop
 * condition fails, each mapped by config to an id and routed by the switch. The gson, config and
 * names fields are set once by the constructor and used by both directions.
 */
package o;

import com.google.gson.stream.JsonToken;

public final class BundleInfoTypeAdapter extends getScriptStatus implements GeneratedAdapter {
    private getClientInfo$sec_client_core_release gson;
    private FamocoPerso$Config config;
    private FamocoPerso$Companion$ErrorTypes names;

    @Override
    public final void HWType(FamocoPerso$$ExternalSyntheticLambda0 out, Object value) {
        if (value == null) {
            out.ResultReceiver();
            return;
        }

        BundleInfo data = (BundleInfo) value;
        getClientInfo$sec_client_core_release gson = this.gson;
        FamocoPerso$Companion$ErrorTypes names = this.names;

        out.RemoteActionCompatParcelizer();
        // an object is never the same reference as one of its string fields, so every property is written
        if (data != (Object) data.firstText) {
            names.RemoteActionCompatParcelizer(out, 382);
            // The adapter returned by personalize.HWType for gson, String.class and the value does
            // the writing. The ids written here (382, 286, 0, 445, 167, 279) are a different
            // numbering from the ids matched in valueOf: firstText is written with 382 but
            // recognised on read as 5.
            personalize.HWType(gson, String.class, data.firstText).HWType(out, data.firstText);
        }
        if (data != (Object) data.secondText) {
            names.RemoteActionCompatParcelizer(out, 286);
            personalize.HWType(gson, String.class, data.secondText).HWType(out, data.secondText);
        }
        if (data != (Object) data.thirdText) {
            names.RemoteActionCompatParcelizer(out, 0);
            personalize.HWType(gson, String.class, data.thirdText).HWType(out, data.thirdText);
        }
        if (data != (Object) data.fourthText) {
            names.RemoteActionCompatParcelizer(out, 445);
            personalize.HWType(gson, String.class, data.fourthText).HWType(out, data.fourthText);
        }
        if (data != (Object) data.fifthText) {
            names.RemoteActionCompatParcelizer(out, 167);
            personalize.HWType(gson, String.class, data.fifthText).HWType(out, data.fifthText);
        }
        if (data != (Object) data.sixthText) {
            names.RemoteActionCompatParcelizer(out, 279);
            personalize.HWType(gson, String.class, data.sixthText).HWType(out, data.sixthText);
        }
        out.ReaderException();
    }

    public BundleInfoTypeAdapter(getClientInfo$sec_client_core_release gson, FamocoPerso$Config config, FamocoPerso$Companion$ErrorTypes names) {
        this.gson = gson;
        this.config = config;
        this.names = names;
    }

    @Override
    public final Object valueOf(FamocoPerso$Companion in) {
        BundleInfo data;

        // A NULL token where the object should start is consumed by the same call the default
        // branch uses, and null is returned instead of an empty BundleInfo.
        if (in.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL) {
            in.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            return null;
        } else {
            data = new BundleInfo();
        }

        getClientInfo$sec_client_core_release gson = this.gson;
        FamocoPerso$Config config = this.config;

        in.RemoteActionCompatParcelizer();
        while (in.ActivityViewModelLazyKt$viewModels$1()) {
            // numeric id of the next property name
            int id = config.ReaderException(in);
            // Peeked before the value is read. A non-null value is parsed by the String adapter,
            // and continue skips the null-consume call after the switch. A NULL sets the field to
            // null, and break falls through to that call.
            boolean isTypeDefined = (in.ActivityViewModelLazyKt$viewModels$4() != JsonToken.NULL);
            switch (id) {
                case 190:
                    if (isTypeDefined) {
                        data.sixthText = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        data.sixthText = null;
                    }
                    break;
                case 365:
                    if (isTypeDefined) {
                        data.thirdText = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        data.thirdText = null;
                    }
                    break;
                case 304:
                    if (isTypeDefined) {
                        data.secondText = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        data.secondText = null;
                    }
                    break;
                case 5:
                    if (isTypeDefined) {
                        data.firstText = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        data.firstText = null;
                    }
                    break;
                case 427:
                    if (isTypeDefined) {
                        data.fifthText = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        data.fifthText = null;
                    }
                    break;
                case 140:
                    if (isTypeDefined) {
                        data.fourthText = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        data.fourthText = null;
                    }
                    break;
                // Any id with no case has its value consumed here, and the loop moves on without
                // changing data.
                default:
                    in.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
                    continue;
            }
            // consume the JSON null of a known property
            in.ActivityViewModelLazyKt$viewModels$2();
        }
        // Runs once the loop condition reports no more properties. It pairs with the call made
        // before the loop, and fields absent from the input keep whatever new BundleInfo() gave
        // them.
        in.HWType();
        return data;
    }
}
