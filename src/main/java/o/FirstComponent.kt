package o

/** The first part of a ComponentPair. */
interface FirstComponent
