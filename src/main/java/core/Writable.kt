/*
 * Declares a single write action for implementers to carry out.
 */
package core

interface Writable {
    fun write()
}
