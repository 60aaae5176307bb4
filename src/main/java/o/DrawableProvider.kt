package o

/** A provider that LongValueProvider extends with load. */
interface DrawableProvider
