/*
 * Lets subclasses return a ParcelImpl for a key, or null.
 */
package o

abstract class ParcelProvider {
    abstract fun parcelFor(key: String): ParcelImpl?
}
