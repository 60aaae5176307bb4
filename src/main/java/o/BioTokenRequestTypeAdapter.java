/*
 * Converts a BioTokenVerificationRequest to and from JSON. HWType writes six members through the
 * writer, and valueOf rebuilds a request from the reader by matching numeric member ids. Both
 * directions use the gson field to get the per-type adapter that encodes each value: String,
 * Boolean, or a ModalityListType for the modality list. errorTypes is used only when writing and
 * config only when reading. HWType places the members between the writer's
 * RemoteActionCompatParcelizer and ReaderException calls, and valueOf reads between the reader's
 * RemoteActionCompatParcelizer and HWType calls.
 */
package o;

import com.google.gson.stream.JsonToken;
import com.sylatix.compass.jwt.BioTokenVerificationRequest;
import com.sylatix.compass.model.biometrictoken.Modality;

import java.util.List;

public final class BioTokenRequestTypeAdapter extends getScriptStatus implements GeneratedAdapter {
    /**
     * Supplies the adapter for each member value, both when writing and when reading.
     */
    private getClientInfo$sec_client_core_release gson;
    /**
     * Used only by valueOf, to turn the next member name into an int id.
     */
    private FamocoPerso$Config config;
    /**
     * Used only by HWType, called before each member's value with a number specific to that
     * member.
     */
    private FamocoPerso$Companion$ErrorTypes errorTypes;

    public BioTokenRequestTypeAdapter(
            getClientInfo$sec_client_core_release gson,
            FamocoPerso$Config config,
            FamocoPerso$Companion$ErrorTypes errorTypes) {
        this.gson = gson;
        this.config = config;
        this.errorTypes = errorTypes;
    }

    @Override
    public final void HWType(FamocoPerso$$ExternalSyntheticLambda0 writer, Object value) {
        // A null request goes to the writer's ResultReceiver call and returns before any member
        // sequence is started.
        if (value == null) {
            writer.ResultReceiver();
            return;
        }
        BioTokenVerificationRequest req = (BioTokenVerificationRequest) value;
        getClientInfo$sec_client_core_release gson = this.gson;
        FamocoPerso$Companion$ErrorTypes et = this.errorTypes;
        // Starts the member sequence that the ReaderException call at the end finishes; members
        // are written in the order bioToken, consentId, encrypt, modality, programGUID,
        // reliantAppGUID.
        writer.RemoteActionCompatParcelizer();
        // Each check compares the request with its own field, so every field is written.
        if ((Object) req != req.bioToken) {
            FamocoPerso$Companion$ErrorTypes errTypes = et;
            errTypes.RemoteActionCompatParcelizer(
                    writer, 356);
            Class<String> strClass = String.class;
            String tokenVal = req.bioToken;
            // The adapter is looked up on each call from gson, using the String class and the
            // value itself.
            personalize.HWType(gson, strClass, tokenVal)
                    .HWType(writer, tokenVal);
        }
        if ((Object) req != req.consentId) {
            FamocoPerso$Companion$ErrorTypes errTypes = et;
            errTypes.RemoteActionCompatParcelizer(
                    writer, 32);
            Class<String> strClass = String.class;
            String consentIdVal = req.consentId;
            personalize.HWType(gson, strClass, consentIdVal)
                    .HWType(writer, consentIdVal);
        }
        // encrypt has no guard, so it is written on every call even when the Boolean is null.
        FamocoPerso$Companion$ErrorTypes errTypes = et;
        errTypes.RemoteActionCompatParcelizer(
                writer, 302);
        // Boolean.TYPE is the primitive boolean class, so the lookup is keyed on primitive boolean
        // although encryptVal is a boxed Boolean.
        Class<Boolean> boolClass = Boolean.TYPE;
        Boolean encryptVal = req.encrypt;
        personalize.HWType(gson, boolClass, encryptVal)
                .HWType(writer, encryptVal);
        if ((Object) req != req.modality) {
            FamocoPerso$Companion$ErrorTypes errTypes0 = et;
            errTypes0.RemoteActionCompatParcelizer(
                    writer, 153);
            // personalize.valueOf takes this ModalityListType object instead of a Class, because a
            // class literal cannot name List<Modality>.
            ModalityListType listType = new ModalityListType();
            java.util.List<Modality> modList = req.modality;
            personalize.valueOf(gson, listType, modList)
                    .HWType(writer, modList);
        }
        if ((Object) req != req.programGUID) {
            FamocoPerso$Companion$ErrorTypes errTypes0 = et;
            errTypes0.RemoteActionCompatParcelizer(
                    writer, 31);
            Class<String> strClass = String.class;
            String programVal = req.programGUID;
            personalize.HWType(gson, strClass, programVal)
                    .HWType(writer, programVal);
        }
        if ((Object) req != req.reliantAppGUID) {
            FamocoPerso$Companion$ErrorTypes errTypes0 = et;
            errTypes0.RemoteActionCompatParcelizer(
                    writer, 298);
            Class<String> strClass = String.class;
            String reliantVal = req.reliantAppGUID;
            personalize.HWType(gson, strClass, reliantVal)
                    .HWType(writer, reliantVal);
        }
        writer.ReaderException();
    }

    @Override
    public final Object valueOf(FamocoPerso$Companion reader) {
        // A top-level null is consumed with the same call used to skip unknown members, and the
        // method returns null rather than an empty request.
        if (reader.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL) {
            reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            return null;
        }
        // Members absent from the input keep whatever the no-argument constructor gives them.
        BioTokenVerificationRequest result = new BioTokenVerificationRequest();
        getClientInfo$sec_client_core_release gson = this.gson;
        FamocoPerso$Config config = this.config;
        reader.RemoteActionCompatParcelizer();
        // Each pass reads one id and then either reads or skips exactly one value, which keeps the
        // reader aligned on the next member.
        while (reader.ActivityViewModelLazyKt$viewModels$1()) {
            // Id mapping: 403 encrypt, 207 bioToken, 342 modality, 65 reliantAppGUID, 63
            // programGUID, 407 consentId; any other id has its value skipped. These ids differ
            // from the numbers passed to errorTypes when writing.
            int field = config.ReaderException(reader);
            // Peeked after the id is read, so it checks that member's value; false means the value
            // is a JSON null.
            boolean peeked = reader.ActivityViewModelLazyKt$viewModels$4() != JsonToken.NULL;
            if (field != 403) {
                if (field != 207) {
                    if (field != 342) {
                        if (field != 65) {
                            if (field != 63) {
                                if (field != 407) {
                                    // Unknown ids skip their value, so extra members in the input
                                    // are ignored.
                                    reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
                                } else if (peeked) {
                                    Object obj = gson.HWType(
                                            personalize$lambda$0.get(String.class)).valueOf(reader);
                                    result.consentId = (String) obj;
                                } else {
                                    // An explicit null clears the field, and viewModels$2 consumes
                                    // the null token so the loop can continue.
                                    result.consentId = null;
                                    reader.ActivityViewModelLazyKt$viewModels$2();
                                }
                            } else if (peeked) {
                                Object obj = gson.HWType(
                                        personalize$lambda$0.get(String.class)).valueOf(reader);
                                result.programGUID = (String) obj;
                            } else {
                                result.programGUID = null;
                                reader.ActivityViewModelLazyKt$viewModels$2();
                            }
                        } else if (peeked) {
                            Object obj = gson.HWType(
                                    personalize$lambda$0.get(String.class)).valueOf(reader);
                            result.reliantAppGUID = (String) obj;
                        } else {
                            result.reliantAppGUID = null;
                            reader.ActivityViewModelLazyKt$viewModels$2();
                        }
                    } else if (peeked) {
                        Object obj = gson.HWType(
                                new ModalityListType()).valueOf(reader);
                        // Unchecked cast; the element types of the returned list are not checked
                        // here.
                        result.modality = (java.util.List<Modality>) obj;
                    } else {
                        result.modality = null;
                        reader.ActivityViewModelLazyKt$viewModels$2();
                    }
                } else if (peeked) {
                    Object obj = gson.HWType(
                            personalize$lambda$0.get(String.class)).valueOf(reader);
                    result.bioToken = (String) obj;
                } else {
                    result.bioToken = null;
                    reader.ActivityViewModelLazyKt$viewModels$2();
                }
            } else if (peeked) {
                Object obj = gson.HWType(
                        personalize$lambda$0.get(Boolean.class)).valueOf(reader);
                // Read with the boxed Boolean.class, while writing looks up Boolean.TYPE.
                result.encrypt = (Boolean) obj;
            } else {
                // A null encrypt is consumed but, unlike the other members, not assigned, so
                // encrypt keeps its constructed value.
                reader.ActivityViewModelLazyKt$viewModels$2();
            }
        }
        // Ends the member loop; a request is returned even if no id matched.
        reader.HWType();
        return result;
    }
}
