package o

/** A drag modifier; ParseException is one of its elements. */
interface DragModifier {
    interface Element
}
