/*
 * Listens to camera capture results for a shared ControlState and hosts static checks over
 * entries. When a request tag's Int under the Camera2CameraControl key equals the hash code of the
 * state's pending object, that object is taken from the state and reset with null, and the
 * listener always returns false. The companion tests config keys on one entry and compares packed
 * offset differences across a list.
 */
package o

import android.hardware.camera2.TotalCaptureResult

class CaptureCallbacks constructor(
    @JvmField val state: ControlState
) : CaptureListener {

    override fun onCaptureResult(result: TotalCaptureResult): Boolean {
        val s = this.state

        val pending = s.pending
        val tag = result.request.tag as? TagStore
        // A missing tag, another tag type or an absent key gives null, so nothing matches.
        val requestId = (tag?.get<Int>("Camera2CameraControl"))

        val matched =
            if (
                pending != null &&
                requestId != null &&
                requestId == pending.hashCode()
            ) {
                // Pending is cleared before reset runs, so a later result with the same tag cannot
                // match it again.
                s.pending = null
                pending
            } else {
                null
            }

        matched?.reset(null)

        return false
    }

    companion object {
        // True when the entry's config holds a value for either key.
        @JvmStatic
        fun isReady(p: Entry): Boolean {
            var result = true
            val config: Config
            // If the entry and its config are both merging, a merged copy is read instead of the
            // stored config.
            if (p.isMerging && p.config.isMerging) {
                config = p.config.copy()
                p.merge(config)
            } else {
                config = p.config
            }
            // A missing key falls back to ConfigDefaults.Fallback, so the entry only fails when
            // both keys and their fallbacks give null.
            if ((config.entries[ConfigKeys.payloadKey()] ?: ConfigDefaults.Fallback.INSTANCE.invoke()) == null) {
                val nextConfig: Config
                if (p.isMerging && p.config.isMerging) {
                    nextConfig = p.config.copy()
                    p.merge(nextConfig)
                } else {
                    nextConfig = p.config
                }
                if ((nextConfig.entries[ConfigKeys.flagKey()] ?: ConfigDefaults.Fallback.INSTANCE.invoke()) == null) {
                    result = false
                }
            }
            return result
        }

        @JvmStatic
        fun isStable(list: List<Entry>): Boolean {
            var result = true
            // With zero or one entry there are no neighbours to compare, so the list counts as
            // stable.
            if (list.size < 2) return result

            // Offsets between each pair of neighbouring entries.
            val dl: List<FloatUtils> = if (list.size != 0 && list.size != 1) {
                val one = ArrayList<FloatUtils>()
                var y = list[0]
                var index = 0
                val lastIndex = list.size - 1
                if (lastIndex > index) {
                    do {
                        val next = list[++index]
                        val dw = Math.abs(
                            FloatUtils.axisValue(y.getSize().getOffset()) -
                                FloatUtils.axisValue(next.getSize().getOffset())
                        )
                        val dh = Math.abs(
                            FloatUtils.crossAxisValue(y.getSize().getOffset()) -
                                FloatUtils.crossAxisValue(next.getSize().getOffset())
                        )
                        one.add(
                            FloatUtils.wrap(
                                FloatUtils.normalize(
                                    (dw.toRawBits().toLong() shl 32) or (dh.toRawBits().toLong() and 0xffffffffL)
                                )
                            )
                        )
                        y = next
                    } while (index != lastIndex)
                }
                one
            } else emptyList()

            val longDiff = if (dl.size == 1) {
                dl.first().bits
            } else {
                if (dl.isEmpty()) {
                    throw UnsupportedOperationException("Empty collection can't be reduced.")
                }
                var d = dl.first()
                var index = 0
                val lastIndex = dl.size - 1
                if (lastIndex > index) {
                    do {
                        val bitsB = dl[++index].bits
                        d = FloatUtils.wrap(FloatUtils.combine(d.bits, bitsB))
                    } while (index != lastIndex)
                }
                d.bits
            }

            val maxDiffValue = FloatUtils.toFloat(longDiff)
            val lowerValue = FloatUtils.lower(longDiff)
            // The list is stable when the lower part of the reduced value is below that value read
            // as a float.
            result = lowerValue < maxDiffValue
            return result
        }
    }

    object AlwaysFalseA : Function0<Boolean> {
        override fun invoke(): Boolean = false
    }

    object AlwaysFalseB : Function0<Boolean> {
        override fun invoke(): Boolean = false
    }
}
