/*
 * Converts ModalityMetaDataResponse objects to and from a token stream for the gson instance it
 * holds. The object holds eight strings: an order and a vendor for each of face, fingerprint, left
 * palm and right palm. HWType writes them in that pairing between a begin call and an end call on
 * the writer. valueOf fills a fresh object from entries matched by the number FieldIndex returns.
 * Every value goes through the String delegate from gson, and a null entry clears the matching
 * field.
 */
package o;

import com.google.gson.stream.JsonToken;
import com.sylatix.compass.data.model.service.response.ModalityMetaDataResponse;

public final class ModalityMetaDataResponseAdapter extends getScriptStatus implements GeneratedAdapter {

    /**
     * Gives the case numbers valueOf switches on, for example 197 for faceOrder and 191 for
     * faceVendor. Anything unmapped reaches the default branch.
     */
    private FieldIndex fieldIndex;

    /**
     * Numbers entry names separately from FieldIndex: faceOrder is written as 211 but read as case
     * 197, and fingerprintVendor is written as 477 but read as case 455.
     */
    private FieldNames fieldNames;

    /**
     * Supplies the String delegate used for all eight fields, and is assigned only in the
     * constructor.
     */
    private getClientInfo$sec_client_core_release gson;

    public ModalityMetaDataResponseAdapter(getClientInfo$sec_client_core_release gson, FieldIndex fieldIndex, FieldNames fieldNames) {
        this.gson = gson;
        this.fieldIndex = fieldIndex;
        this.fieldNames = fieldNames;
    }

    @Override
    public final void HWType(FamocoPerso$$ExternalSyntheticLambda0 out, Object value) {
        // A null object is written with one writer call and no begin or end call, matching the
        // null check in valueOf.
        if (value == null) {
            out.ResultReceiver();
            return;
        }
        ModalityMetaDataResponse modalityMetaDataResponse = (ModalityMetaDataResponse) value;
        getClientInfo$sec_client_core_release gson = this.gson;
        FieldNames fieldNames = this.fieldNames;
        out.RemoteActionCompatParcelizer();
        // the object is compared with its own field, so these branches always run
        if ((Object) modalityMetaDataResponse != modalityMetaDataResponse.faceOrder) {
            fieldNames.writeId(out, 211);
            personalize.HWType(gson, String.class, modalityMetaDataResponse.faceOrder).HWType(out, modalityMetaDataResponse.faceOrder);
        }
        if ((Object) modalityMetaDataResponse != modalityMetaDataResponse.faceVendor) {
            fieldNames.writeId(out, 147);
            personalize.HWType(gson, String.class, modalityMetaDataResponse.faceVendor).HWType(out, modalityMetaDataResponse.faceVendor);
        }
        if ((Object) modalityMetaDataResponse != modalityMetaDataResponse.fingerprintOrder) {
            fieldNames.writeId(out, 344);
            personalize.HWType(gson, String.class, modalityMetaDataResponse.fingerprintOrder).HWType(out, modalityMetaDataResponse.fingerprintOrder);
        }
        if ((Object) modalityMetaDataResponse != modalityMetaDataResponse.fingerprintVendor) {
            fieldNames.writeId(out, 477);
            personalize.HWType(gson, String.class, modalityMetaDataResponse.fingerprintVendor).HWType(out, modalityMetaDataResponse.fingerprintVendor);
        }
        if ((Object) modalityMetaDataResponse != modalityMetaDataResponse.leftPalmOrder) {
            fieldNames.writeId(out, 93);
            personalize.HWType(gson, String.class, modalityMetaDataResponse.leftPalmOrder).HWType(out, modalityMetaDataResponse.leftPalmOrder);
        }
        if ((Object) modalityMetaDataResponse != modalityMetaDataResponse.leftPalmVendor) {
            fieldNames.writeId(out, 416);
            personalize.HWType(gson, String.class, modalityMetaDataResponse.leftPalmVendor).HWType(out, modalityMetaDataResponse.leftPalmVendor);
        }
        if ((Object) modalityMetaDataResponse != modalityMetaDataResponse.rightPalmOrder) {
            fieldNames.writeId(out, 90);
            personalize.HWType(gson, String.class, modalityMetaDataResponse.rightPalmOrder).HWType(out, modalityMetaDataResponse.rightPalmOrder);
        }
        if ((Object) modalityMetaDataResponse != modalityMetaDataResponse.rightPalmVendor) {
            fieldNames.writeId(out, 121);
            personalize.HWType(gson, String.class, modalityMetaDataResponse.rightPalmVendor).HWType(out, modalityMetaDataResponse.rightPalmVendor);
        }
        out.ReaderException();
    }

    @Override
    public final Object valueOf(FamocoPerso$Companion in) {
        // A top-level null yields null, not an empty ModalityMetaDataResponse.
        if (in.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL) {
            in.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            return null;
        }
        ModalityMetaDataResponse modalityMetaDataResponse = new ModalityMetaDataResponse();
        getClientInfo$sec_client_core_release gson = this.gson;
        FieldIndex fieldIndex = this.fieldIndex;
        in.RemoteActionCompatParcelizer();
        // Loops while the input reports another entry, and each pass handles one entry.
        while (in.ActivityViewModelLazyKt$viewModels$1()) {
            // For example, an entry mapped to 317 sets fingerprintOrder and one mapped to 131 sets
            // rightPalmVendor.
            int indexOf = fieldIndex.indexOf(in);
            // Checked before dispatch so each case can tell a null entry from a value.
            boolean peek = in.ActivityViewModelLazyKt$viewModels$4() != JsonToken.NULL;
            switch (indexOf) {
                case 191:
                    if (peek) {
                        modalityMetaDataResponse.faceVendor = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        // A null entry clears faceVendor and breaks out of the switch. Every case
                        // here does the same for its own field, and only break paths reach the
                        // call after the switch.
                        modalityMetaDataResponse.faceVendor = null;
                        break;
                    }
                case 192:
                    if (peek) {
                        modalityMetaDataResponse.leftPalmOrder = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        modalityMetaDataResponse.leftPalmOrder = null;
                        break;
                    }
                case 197:
                    if (peek) {
                        modalityMetaDataResponse.faceOrder = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        modalityMetaDataResponse.faceOrder = null;
                        break;
                    }
                case 317:
                    if (peek) {
                        modalityMetaDataResponse.fingerprintOrder = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        modalityMetaDataResponse.fingerprintOrder = null;
                        break;
                    }
                case 455:
                    if (peek) {
                        modalityMetaDataResponse.fingerprintVendor = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        modalityMetaDataResponse.fingerprintVendor = null;
                        break;
                    }
                case 462:
                    if (peek) {
                        modalityMetaDataResponse.rightPalmOrder = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        modalityMetaDataResponse.rightPalmOrder = null;
                        break;
                    }
                // Cases 127 and 131 follow 462 in the source, and the order of cases does not
                // affect matching.
                case 127:
                    if (peek) {
                        modalityMetaDataResponse.leftPalmVendor = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        modalityMetaDataResponse.leftPalmVendor = null;
                        break;
                    }
                case 131:
                    if (peek) {
                        modalityMetaDataResponse.rightPalmVendor = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        modalityMetaDataResponse.rightPalmVendor = null;
                        break;
                    }
                default:
                    // Unmapped numbers take this call and continue, so they bypass the call after
                    // the switch.
                    in.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
                    continue;
            }
            // Runs once for each null entry of a known field.
            in.ActivityViewModelLazyKt$viewModels$2();
        }
        // Closes the object opened before the loop, once no entries remain.
        in.HWType();
        return modalityMetaDataResponse;
    }
}
