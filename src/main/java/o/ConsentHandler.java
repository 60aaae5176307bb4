/*
 * Converts between ConsentType values and integer codes. HWType turns a consent into a code and
 * passes it with the callback to errorTypes.request. valueOf reads a code from config for a
 * companion and maps it back to a ConsentType. The outgoing codes (474 and 61) and the incoming
 * codes (269 and 64) are separate constants.
 */
package o;

import com.sylatix.compass.domain.models.ConsentType;

public final class ConsentHandler extends getScriptStatus implements GeneratedAdapter {
    private getClientInfo$sec_client_core_release source;
    private FamocoPerso$Config config;
    private FamocoPerso$Companion$ErrorTypes errorTypes;

    public ConsentHandler(getClientInfo$sec_client_core_release source, FamocoPerso$Config config, FamocoPerso$Companion$ErrorTypes errorTypes) {
        this.source = source;
        this.config = config;
        this.errorTypes = errorTypes;
    }

    @Override
    public final void HWType(FamocoPerso$$ExternalSyntheticLambda0 callback, Object consent) {
        // A null consent is written as JSON null.
        if (consent == null) {
            callback.ResultReceiver();
            return;
        }
        // -1 is the default, so any consent other than PII or BIOMETRIC is sent as -1.
        int i = -1;
        if (consent == ConsentType.PII) {
            i = 474;
        } else if (consent == ConsentType.BIOMETRIC) {
            i = 61;
        }
        this.errorTypes.request(callback, i);
    }

    @Override
    public final Object valueOf(FamocoPerso$Companion companion) {
        int requestCode = this.config.getRequestCode(companion);
        // For example, code 64 gives BIOMETRIC and 269 gives PII; any other code, such as 0, gives
        // null.
        if (requestCode != 64) {
            if (requestCode == 269) {
                return ConsentType.PII;
            }
            return null;
        }
        return ConsentType.BIOMETRIC;
    }
}
