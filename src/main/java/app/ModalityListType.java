/*
 * Subclassing TypeCapture with a concrete argument records List<Modality> in the class's generic
 * superclass, where reflection can still read it despite erasure.
 */
package app;

import com.sylatix.compass.model.biometrictoken.Modality;

import java.util.List;
import o.TypeCapture;

public final class ModalityListType extends TypeCapture<List<Modality>> {
}
