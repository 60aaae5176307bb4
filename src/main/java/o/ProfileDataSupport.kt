package o

/** Named by ProfileDataProcessor before it parses each profile file; it holds no state. */
object ProfileDataSupport
