package o

/** The second part of a ComponentPair. */
interface SecondComponent
