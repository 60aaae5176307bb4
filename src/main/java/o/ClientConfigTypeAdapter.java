/*
 * Converts ClientConfig objects to and from a JSON token stream with two int properties, three
 * strings and a flag. HWType writes a null value through out.ResultReceiver() alone. Otherwise it
 * emits name ids from names, each followed by the adapter output for that field's type. valueOf
 * returns null for a leading NULL token, otherwise reads properties in any order, maps each
 * through config to an id and dispatches on it. The shared gson, config and names fields come only
 * from the constructor.
 */
package o;

import com.google.gson.stream.JsonToken;

public final class ClientConfigTypeAdapter extends getScriptStatus implements GeneratedAdapter {
    private getClientInfo$sec_client_core_release gson;
    private FamocoPerso$Config config;
    private FamocoPerso$Companion$ErrorTypes names;

    @Override
    public final void HWType(FamocoPerso$$ExternalSyntheticLambda0 out, Object value) {
        if (value == null) {
            out.ResultReceiver();
            return;
        }

        ClientConfig data = (ClientConfig) value;
        getClientInfo$sec_client_core_release gson = this.gson;
        FamocoPerso$Companion$ErrorTypes names = this.names;

        out.RemoteActionCompatParcelizer();
        names.RemoteActionCompatParcelizer(out, 30);
        // The numbers and the flag skip the reference check used for strings. Fields go out in the
        // order firstNumber, firstText, secondText, flag, secondNumber, thirdText, each under its
        // own id, e.g. firstNumber under 30.
        personalize.HWType(gson, Integer.TYPE, data.firstNumber).HWType(out, data.firstNumber);
        // an object is never the same reference as one of its string fields, so these are always written
        if (data != (Object) data.firstText) {
            names.RemoteActionCompatParcelizer(out, 406);
            personalize.HWType(gson, String.class, data.firstText).HWType(out, data.firstText);
        }
        if (data != (Object) data.secondText) {
            names.RemoteActionCompatParcelizer(out, 292);
            personalize.HWType(gson, String.class, data.secondText).HWType(out, data.secondText);
        }
        names.RemoteActionCompatParcelizer(out, 410);
        personalize.HWType(gson, Boolean.TYPE, data.flag).HWType(out, data.flag);
        names.RemoteActionCompatParcelizer(out, 6);
        personalize.HWType(gson, Integer.TYPE, data.secondNumber).HWType(out, data.secondNumber);
        if (data != (Object) data.thirdText) {
            names.RemoteActionCompatParcelizer(out, 57);
            personalize.HWType(gson, String.class, data.thirdText).HWType(out, data.thirdText);
        }
        out.ReaderException();
    }

    public ClientConfigTypeAdapter(getClientInfo$sec_client_core_release gson, FamocoPerso$Config config, FamocoPerso$Companion$ErrorTypes names) {
        this.gson = gson;
        this.config = config;
        this.names = names;
    }

    @Override
    public final Object valueOf(FamocoPerso$Companion in) {
        ClientConfig data;

        // A NULL token in place of the object is consumed and null is returned, so no ClientConfig
        // is built.
        if (in.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL) {
            in.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            return null;
        } else {
            data = new ClientConfig();
        }

        getClientInfo$sec_client_core_release gson = this.gson;
        FamocoPerso$Config config = this.config;

        in.RemoteActionCompatParcelizer();
        while (in.ActivityViewModelLazyKt$viewModels$1()) {
            // numeric id of the next property name
            int id = config.ReaderException(in);
            // For the string cases this chooses between parsing and storing null. A non-null value
            // is read and continue skips the null-consume call after the switch.
            boolean isTypeDefined = (in.ActivityViewModelLazyKt$viewModels$4() != JsonToken.NULL);
            switch (id) {
                case 144:
                    if (isTypeDefined) {
                        data.firstText = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        data.firstText = null;
                    }
                    break;
                case 293:
                    if (isTypeDefined) {
                        data.thirdText = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        data.thirdText = null;
                    }
                    break;
                case 211:
                    if (isTypeDefined) {
                        data.secondText = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        data.secondText = null;
                    }
                    break;
                case 355:
                    if (isTypeDefined) {
                        // The Integer result is unboxed with intValue() into the int field.
                        data.secondNumber = ((Integer) gson.HWType(personalize$lambda$0.get(Integer.class)).valueOf(in)).intValue();
                        continue;
                    }
                    // A NULL here assigns nothing: break reaches the null-consume call and the
                    // field keeps what new ClientConfig() gave it. For example, a null value under
                    // id 355 leaves secondNumber unchanged.
                    break;
                case 419:
                    if (isTypeDefined) {
                        data.firstNumber = ((Integer) gson.HWType(personalize$lambda$0.get(Integer.class)).valueOf(in)).intValue();
                        continue;
                    }
                    break;
                case 358:
                    if (isTypeDefined) {
                        // The flag is read with the Boolean adapter, and a NULL value likewise
                        // leaves it untouched.
                        data.flag = (Boolean) gson.HWType(personalize$lambda$0.get(Boolean.class)).valueOf(in);
                        continue;
                    }
                    break;
                default:
                    // Ids with no case have their value consumed, and the loop continues without
                    // changing data.
                    in.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
                    continue;
            }
            // consume the JSON null of a known property
            in.ActivityViewModelLazyKt$viewModels$2();
        }
        // Reached once the loop condition fails, after every property has been handled.
        in.HWType();
        return data;
    }
}
