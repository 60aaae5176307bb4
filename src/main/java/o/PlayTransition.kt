package o

/** A transition that a TransitionSource gives. */
interface PlayTransition
