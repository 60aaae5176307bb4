package o

/** An event that an EventHandler tests and handles. */
interface HandlerEvent
