package o

/** An update event that an update listener is given. */
interface UpdateEvent
