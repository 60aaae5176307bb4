package o

/** The element type of ReadOnlyElementSet. */
interface CollectionElement
