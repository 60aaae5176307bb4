package o

/**
 * The config provider's Play Store update component (playStoreUpdating). Nothing calls a member of it.
 */
interface PlayStoreUpdateProvider
