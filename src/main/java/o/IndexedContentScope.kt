package o

/** The scope indexed content is set in. */
interface IndexedContentScope
