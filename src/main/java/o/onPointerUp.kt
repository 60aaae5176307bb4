package o

/** The root of a scheduler row in the settings: a horizontal LinearLayout. */
typealias onPointerUp = android.widget.LinearLayout
