package o

/** The base that ConstrainChildRect is the single instance of. */
open class ChildRectConstraint
