package o;

import com.sylatix.compass.model.biometrictoken.Modality;

import java.util.List;

/**
 * Type token for a list of modalities.
 */
public final class ModalityListTypeToken extends personalize$lambda$0<List<Modality>> {

}
