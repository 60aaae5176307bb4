package o

/** The owner a ContentHolder binds to. */
interface ViewOwner
