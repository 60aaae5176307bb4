package o

/** An event that a PayloadSource resolves to an int. */
interface ShortcutEvent
