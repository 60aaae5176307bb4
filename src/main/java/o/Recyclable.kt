package o

/** The open base that PendingRequests extends. */
open class Recyclable
