package o

/** A host lookup request that a HostResolver answers. */
interface HostRequest
