/*
 * A marker type with no members, used for scroll progress values.
 */
package o

interface ScrollProgress
