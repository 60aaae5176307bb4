/*
 * Declares an open internal subclass of ViewLayout that adds no members.
 */
package o

internal open class ApplyOffsets : ViewLayout()
