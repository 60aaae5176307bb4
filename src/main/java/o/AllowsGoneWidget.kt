package o

/** The widget that ReferencedIds tests positions against and attaches to. */
interface AllowsGoneWidget
