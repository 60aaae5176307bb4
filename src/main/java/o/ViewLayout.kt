package o

/** The open base that ApplyOffsets extends. */
internal open class ViewLayout
