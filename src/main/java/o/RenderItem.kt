package o

/** An item that EmptyRenderer renders. */
interface RenderItem
