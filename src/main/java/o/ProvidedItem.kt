package o

/** An item that an ItemProvider's source gives. */
interface ProvidedItem
