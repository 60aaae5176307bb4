/*
 * Declares a source whose single method returns a PlayTransition.
 */
package o

interface TransitionSource {
  fun transition(): PlayTransition
}
