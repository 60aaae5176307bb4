/*
 * Singleton that only implements setFrameUpdateListener and adds no members of its own.
 */
package o

object ImplementationMode : setFrameUpdateListener
