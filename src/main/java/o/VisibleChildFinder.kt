package o

/** The finder of visible children that a StackEntry holds. */
interface VisibleChildFinder
