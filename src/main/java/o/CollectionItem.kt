package o

/** The element type of ItemCollection. */
interface CollectionItem
