package app

/** A transition at the start or end of a TransitionEntry. */
interface ItemTransition
