/*
 * Declares a memberless object with a single shared instance.
 */
package o

object Singleton
