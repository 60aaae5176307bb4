package app

/** The open base that EmptySubtype extends. */
open class BaseType
