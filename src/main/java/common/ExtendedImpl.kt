/*
 * Declares an open internal subclass of BaseImpl that adds no members of its own.
 */
package common

internal open class ExtendedImpl :
    BaseImpl() {
}
