package o

/** A host of indexed content; ContainsInclusiveHolder is one. */
interface IndexedContentHost
