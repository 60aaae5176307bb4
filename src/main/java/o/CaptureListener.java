/*
 * Marker interface adding nothing to CaptureCallback, so any CaptureListener can be passed
 * wherever a CaptureCallback is expected.
 */
package o;

public interface CaptureListener extends CaptureCallback {
}
