package common

/** The open base that ExtendedImpl extends. */
internal open class BaseImpl
