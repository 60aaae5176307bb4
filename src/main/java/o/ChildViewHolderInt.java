/*
 * Subclass of handleMissingPreInfoForChangeError whose constructor only forwards its argument to
 * the superclass.
 */
package o;

final class ChildViewHolderInt extends handleMissingPreInfoForChangeError {
    public ChildViewHolderInt(isPreferredNextFocus obj) {
        super(obj);
    }
}
