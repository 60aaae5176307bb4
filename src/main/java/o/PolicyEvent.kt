package o

/** An event that a PinPolicy is told of. */
interface PolicyEvent
