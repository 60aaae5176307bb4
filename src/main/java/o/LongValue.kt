package o

/** The value a LongValueProvider loads for a long. */
interface LongValue
