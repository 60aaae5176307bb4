package o

/** The open base that CollapseModeVariant extends. */
open class CollapseModeBase
