package o

import com.sylatix.compass.data.provision.DeviceType
import com.sylatix.compass.sam.sdk.SamMode

class LayoutUpdater(@JvmField val target: MeasureTarget,
    @JvmField val width: Int,
    @JvmField val height: Int) : Runnable {
  /**
   * notifyChanged fires only when width or height actually differs, and both fields are updated
   * before the single notification.
   */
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

    target.notifyChanged()
  }

  companion object {

    /**
     * Simple mapping from SamMode to a DeviceType.
     */
    @JvmStatic
    fun SamMode.toDeviceType(): DeviceType {
      // NONE and MOCKED both map to NoEseFound, so the device type cannot tell them apart.
      return when (this) {
        SamMode.SAMSUNG -> DeviceType.SAMSUNG
        SamMode.LGM -> DeviceType.LGM
        SamMode.FAMOCO_ESE -> DeviceType.FAMOCO_ESE
        SamMode.NONE -> DeviceType.NoEseFound
        SamMode.MOCKED -> DeviceType.NoEseFound
      }
    }
  }
}
