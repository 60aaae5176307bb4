package o;

/**
 * Adds no methods. It only names a CaptureCallback subtype.
 */
interface CaptureListener extends CaptureCallback {
}
