/*
 * Empty CameraX Quirk implementation with no state or methods of its own.
 */
package o;

import androidx.camera.core.impl.Quirk;

public class CloseHandle implements Quirk {
    public CloseHandle() {
        super();
    }

}
