/*
 * Binds personalize$lambda$0 to a list of Modality values and adds no members.
 */
package o;

import com.sylatix.compass.model.biometrictoken.Modality;

import java.util.List;

public final class addConnectionCallbacks extends personalize$lambda$0<List<Modality>> {
}
