/*
 * Marker interface that extends DragModifier.Element and adds no members.
 */
package o

public interface ParseException : DragModifier.Element
