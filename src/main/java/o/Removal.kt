package o

/** A pending removal, kept by key in PendingRequests. */
interface Removal
