/*
 * A Runnable that copies a stored width and height onto a MeasureTarget and notifies it only when
 * something changed.
 */
package o

class LayoutUpdater(@JvmField val target: MeasureTarget,
    @JvmField val width: Int,
    @JvmField val height: Int) : Runnable {
  override fun run() {
    var changed = false

    if (target.width != width) {
      changed = true
      target.width = width
    }

    if (target.height != height) {
      changed = true
      target.height = height
    } else if (!changed) {
      // Nothing to do, return early
      return
    }

    // Reached only when the width, the height or both differed, so one notification covers either
    // change.
    target.notifyChanged()
  }
}
