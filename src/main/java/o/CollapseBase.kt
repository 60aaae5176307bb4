package o

/** The open base that CollapseMode extends. */
open class CollapseBase
