package o;

import com.google.gson.stream.JsonToken;
import com.sylatix.compass.data.model.BioDataModel;
import com.sylatix.compass.kernel.core.model.UpgradeConsumerDeviceDetails;

/**
 * Converts UpgradeConsumerDeviceDetails to and from a JSON-style token stream, one field at a
 * time. Writing opens an object, emits each of eight fields as an int-coded name followed by its
 * value through a per-type adapter, then closes it. Reading maps each incoming name to an int with
 * fieldBinder, switches on it to fill the matching field, skips unknown names and stores null for
 * explicit nulls. The gson holder supplies every nested adapter; the writer and binder hold the
 * name codes, so both directions depend on these three collaborators being set through the
 * constructor.
 */
public final class UpgradeConsumerDeviceDetailsTypeAdapter extends getScriptStatus implements GeneratedAdapter {
    private getClientInfo$sec_client_core_release gson = null;
    private FamocoPerso$Companion$ErrorTypes fieldNameWriter = null;
    private FamocoPerso$Config fieldBinder = null;



    /**
     * None of the three collaborators is null-checked here; a null one fails only when HWType or
     * valueOf first uses it.
     */
    public UpgradeConsumerDeviceDetailsTypeAdapter(getClientInfo$sec_client_core_release gson, FamocoPerso$Config fieldBinder, FamocoPerso$Companion$ErrorTypes fieldNameWriter) {
        this.gson = gson;
        this.fieldBinder = fieldBinder;
        this.fieldNameWriter = fieldNameWriter;
    }


    @Override
    public final void HWType(FamocoPerso$$ExternalSyntheticLambda0 $out, Object $value) {
        // A null value produces a single output via ResultReceiver and no object brackets.
        if(($value == null)) {
            $out.ResultReceiver();
            return ;
        }
        // Throws ClassCastException if handed any other type.
        UpgradeConsumerDeviceDetails $userDefined = (UpgradeConsumerDeviceDetails)$value;
        getClientInfo$sec_client_core_release gson = this.gson;
        FamocoPerso$Companion$ErrorTypes fieldNameWriter = this.fieldNameWriter;
        // Opens the object; ReaderException at the end closes it, and every field write must fall
        // between these two calls.
        $out.RemoteActionCompatParcelizer();
        // every field is written, null or not, unless it refers back to the object itself
        if( ! ($userDefined == (Object) $userDefined.authMethodModel)) {
            // Writes the field name as an int code before the value; the reader side resolves
            // names through fieldBinder, not this writer.
            fieldNameWriter.RemoteActionCompatParcelizer($out, 87);
            Class<getSavedRefreshToken> typeClass = getSavedRefreshToken.class;
            getSavedRefreshToken authMethodModel = $userDefined.authMethodModel;
            // Looks up an adapter from the declared class and the runtime value, then writes the
            // value with it; null values go through the adapter too.
            personalize.HWType(gson, typeClass, authMethodModel).HWType($out, authMethodModel);
        }
        if( ! ($userDefined == (Object) $userDefined.bioDataModel)) {
            fieldNameWriter.RemoteActionCompatParcelizer($out, 19);
            Class<BioDataModel> typeClass = BioDataModel.class;
            BioDataModel bioDataModel = $userDefined.bioDataModel;
            personalize.HWType(gson, typeClass, bioDataModel).HWType($out, bioDataModel);
        }
        if( ! ($userDefined == (Object) $userDefined.cpAccountId)) {
            fieldNameWriter.RemoteActionCompatParcelizer($out, 180);
            Class<String> typeClass = String.class;
            String cpAccountId = $userDefined.cpAccountId;
            personalize.HWType(gson, typeClass, cpAccountId).HWType($out, cpAccountId);
        }
        if( ! ($userDefined == (Object) $userDefined.pin)) {
            fieldNameWriter.RemoteActionCompatParcelizer($out, 157);
            Class<String> typeClass = String.class;
            String pin = $userDefined.pin;
            personalize.HWType(gson, typeClass, pin).HWType($out, pin);
        }
        if( ! ($userDefined == (Object) $userDefined.privateGuid)) {
            fieldNameWriter.RemoteActionCompatParcelizer($out, 454);
            Class<String> typeClass = String.class;
            String privateGuid = $userDefined.privateGuid;
            personalize.HWType(gson, typeClass, privateGuid).HWType($out, privateGuid);
        }
        if( ! ($userDefined == (Object) $userDefined.programId)) {
            fieldNameWriter.RemoteActionCompatParcelizer($out, 31);
            Class<String> typeClass = String.class;
            String programId = $userDefined.programId;
            personalize.HWType(gson, typeClass, programId).HWType($out, programId);
        }
        if( ! ($userDefined == (Object) $userDefined.rId)) {
            fieldNameWriter.RemoteActionCompatParcelizer($out, 72);
            Class<String> typeClass = String.class;
            String rId = $userDefined.rId;
            personalize.HWType(gson, typeClass, rId).HWType($out, rId);
        }
        if( ! ($userDefined == (Object) $userDefined.reCapturedBioDataModel)) {
            fieldNameWriter.RemoteActionCompatParcelizer($out, 350);
            Class<BioDataModel> typeClass = BioDataModel.class;
            BioDataModel reCapturedBioDataModel = $userDefined.reCapturedBioDataModel;
            personalize.HWType(gson, typeClass, reCapturedBioDataModel).HWType($out, reCapturedBioDataModel);
        }
        // Closes the object opened at the start.
        $out.ReaderException();
    }


    /**
     * Builds the object field by field, so names absent from the input leave the fields the no-arg
     * constructor set.
     */
    @Override
    public final Object valueOf(FamocoPerso$Companion $in) {
        // A null token in place of the object is consumed with the same call used to skip unknown
        // fields, and null is returned.
        if(($in.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL)) {
            $in.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            return null;
        }
        // A fresh instance is needed per call; nothing is shared between reads.
        UpgradeConsumerDeviceDetails $userDefined = (UpgradeConsumerDeviceDetails)new UpgradeConsumerDeviceDetails();
        getClientInfo$sec_client_core_release gson = this.gson;
        FamocoPerso$Config fieldBinder = this.fieldBinder;
        // Enters the object; HWType after the loop leaves it, so every exit path must pass through
        // both.
        $in.RemoteActionCompatParcelizer();
        // Loops while further name/value pairs remain in the current object.
        while($in.ActivityViewModelLazyKt$viewModels$1()) {
            // Reads the next name and turns it into an int code; codes that match no case fall to
            // default.
            int fieldReader = fieldBinder.ReaderException($in);
            // Peeks without consuming, so the null branch below still has the token to consume.
            int notNull = $in.ActivityViewModelLazyKt$viewModels$4() != JsonToken.NULL?1:0;
            switch(fieldReader) {
                case 18: 
                    if(notNull != 0) {
                        Class<BioDataModel> typeClass = BioDataModel.class;
                        // The adapter consumes the value token itself, so continue skips the
                        // null-consuming call after the switch.
                        $userDefined.bioDataModel = (BioDataModel) gson.HWType(personalize$lambda$0.get(typeClass)).valueOf($in);
                        continue;
                    } else {
                        // An explicit null overwrites any earlier value for this field, including
                        // one from a duplicate name earlier in the stream.
                        $userDefined.bioDataModel = null;
                    }
                    break;
                case 63: 
                    if(notNull != 0) {
                        Class<String> typeClass = String.class;
                        $userDefined.programId = (String) gson.HWType(personalize$lambda$0.get(typeClass)).valueOf($in);
                        continue;
                    } else {
                        $userDefined.programId = null;
                    }
                    break;
                case 172: 
                    if(notNull != 0) {
                        Class<String> typeClass = String.class;
                        $userDefined.rId = (String) gson.HWType(personalize$lambda$0.get(typeClass)).valueOf($in);
                        continue;
                    } else {
                        $userDefined.rId = null;
                    }
                    break;
                case 440: 
                    if(notNull != 0) {
                        Class<getSavedRefreshToken> typeClass = getSavedRefreshToken.class;
                        $userDefined.authMethodModel = (getSavedRefreshToken) gson.HWType(personalize$lambda$0.get(typeClass)).valueOf($in);
                        continue;
                    } else {
                        $userDefined.authMethodModel = null;
                    }
                    break;
                case 473: 
                    if(notNull != 0) {
                        Class<String> typeClass = String.class;
                        $userDefined.pin = (String) gson.HWType(personalize$lambda$0.get(typeClass)).valueOf($in);
                        continue;
                    } else {
                        $userDefined.pin = null;
                    }
                    break;
                case 336: 
                    if(notNull != 0) {
                        Class<String> typeClass = String.class;
                        $userDefined.cpAccountId = (String) gson.HWType(personalize$lambda$0.get(typeClass)).valueOf($in);
                        continue;
                    } else {
                        $userDefined.cpAccountId = null;
                    }
                    break;
                case 187: 
                    if(notNull != 0) {
                        Class<String> typeClass = String.class;
                        $userDefined.privateGuid = (String) gson.HWType(personalize$lambda$0.get(typeClass)).valueOf($in);
                        continue;
                    } else {
                        $userDefined.privateGuid = null;
                    }
                    break;
                case 226: 
                    if(notNull != 0) {
                        Class<BioDataModel> typeClass = BioDataModel.class;
                        $userDefined.reCapturedBioDataModel = (BioDataModel) gson.HWType(personalize$lambda$0.get(typeClass)).valueOf($in);
                        continue;
                    } else {
                        $userDefined.reCapturedBioDataModel = null;
                    }
                    break;
                // For unknown names the value is consumed whatever its shape, keeping the reader
                // aligned on the next name.
                default: 
                    // unknown fields are skipped
                    $in.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
                    continue;
            }
            // only reached for null values, which still have to be consumed
            $in.ActivityViewModelLazyKt$viewModels$2();
        }
        // Leaves the object, which must happen before returning or the caller's reader stays
        // inside it.
        $in.HWType();
        // Repeated names are not rejected; the last value read for a field wins.
        return $userDefined;
    }

}
