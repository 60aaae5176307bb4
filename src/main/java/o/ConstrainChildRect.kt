/*
 * Provides one shared instance of ChildRectConstraint with nothing added.
 */
package o

object ConstrainChildRect : ChildRectConstraint()
