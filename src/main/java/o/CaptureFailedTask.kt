/*
 * Reports a camera capture failure to a listener when run, and holds two static helpers that only
 * read resources: one turns the display density into a bucket name, the other maps small integer
 * sizes to scaled dimension resources. The Runnable needs its listener set before run, since it is
 * dereferenced with !!, while failure may stay null and is passed on as it is. The helpers are
 * independent of the task's fields and of each other.
 */
package o

import android.app.Activity
import android.content.Context
import androidx.camera.core.impl.CameraCaptureFailure
import com.solsafen.xippos.R

/**
 * Both fields are public, mutable and exposed with JvmField, so they can be filled in after
 * construction and before the task runs.
 */
class CaptureFailedTask(
    @JvmField var listener: CaptureListener? = null,
    @JvmField var failure: CameraCaptureFailure? = null
) : Runnable {
    override fun run() {
        // Throws NullPointerException if listener is still null at run time; a null failure is
        // forwarded unchanged.
        listener!!.onCaptureFailed(failure)
    }

    companion object{
        @JvmStatic
        fun densityName(context: Context): String {
            // densityDpi is the display's dots-per-inch value, for example 160 on a
            // baseline-density screen.
            val densityDpi = context.resources.displayMetrics.densityDpi
            // Branches are tried in order and each range includes both ends; for example 400 falls
            // in 321..480 and yields xxhdpi, and 240 yields hdpi.
            when {
                // Only exactly 120 gives ldpi, so any value below 120, such as 100, reaches the
                // else branch and returns Not found.
                densityDpi == 120 -> {
                    return "ldpi"
                }
                densityDpi in 121..160 -> {
                    return "mdpi"
                }
                densityDpi in 161..240 -> {
                    return "hdpi"
                }
                densityDpi in 241..320 -> {
                    return "xhdpi"
                }
                densityDpi in 321..480 -> {
                    return "xxhdpi"
                }
                // Any value above 640 also reaches the else branch and returns Not found.
                densityDpi in 481..640 -> {
                    return "xxxhdpi"
                }
                else -> return "Not found"
            }
        }
        /**
         * For a value N from 2 to 50, and for 60, 80 and 100, returns the pixel size of the
         * matching _Nsdp dimension resource, rounded to whole pixels by getDimensionPixelSize.
         */
        @JvmStatic
        fun sdpPixelSize(activity: Activity, value: Int): Int {
            // All constants are distinct, so branch order does not change the result; 1 and the
            // negatives -25, -20, -10 and -5 all share the _1sdp size.
            return when (value) {
                60 -> activity.resources.getDimensionPixelSize(R.dimen._60sdp)
                -25, -20, -10, -5, 1 -> activity.resources.getDimensionPixelSize(R.dimen._1sdp)
                80 -> activity.resources.getDimensionPixelSize(R.dimen._80sdp)
                100 -> activity.resources.getDimensionPixelSize(R.dimen._100sdp)
                // Zero returns 0 directly, with no resource lookup.
                0 -> 0
                2 -> activity.resources.getDimensionPixelSize(R.dimen._2sdp)
                3 -> activity.resources.getDimensionPixelSize(R.dimen._3sdp)
                4 -> activity.resources.getDimensionPixelSize(R.dimen._4sdp)
                5 -> activity.resources.getDimensionPixelSize(R.dimen._5sdp)
                6 -> activity.resources.getDimensionPixelSize(R.dimen._6sdp)
                7 -> activity.resources.getDimensionPixelSize(R.dimen._7sdp)
                8 -> activity.resources.getDimensionPixelSize(R.dimen._8sdp)
                9 -> activity.resources.getDimensionPixelSize(R.dimen._9sdp)
                10 -> activity.resources.getDimensionPixelSize(R.dimen._10sdp)
                11 -> activity.resources.getDimensionPixelSize(R.dimen._11sdp)
                12 -> activity.resources.getDimensionPixelSize(R.dimen._12sdp)
                13 -> activity.resources.getDimensionPixelSize(R.dimen._13sdp)
                14 -> activity.resources.getDimensionPixelSize(R.dimen._14sdp)
                15 -> activity.resources.getDimensionPixelSize(R.dimen._15sdp)
                16 -> activity.resources.getDimensionPixelSize(R.dimen._16sdp)
                17 -> activity.resources.getDimensionPixelSize(R.dimen._17sdp)
                18 -> activity.resources.getDimensionPixelSize(R.dimen._18sdp)
                19 -> activity.resources.getDimensionPixelSize(R.dimen._19sdp)
                20 -> activity.resources.getDimensionPixelSize(R.dimen._20sdp)
                21 -> activity.resources.getDimensionPixelSize(R.dimen._21sdp)
                22 -> activity.resources.getDimensionPixelSize(R.dimen._22sdp)
                23 -> activity.resources.getDimensionPixelSize(R.dimen._23sdp)
                24 -> activity.resources.getDimensionPixelSize(R.dimen._24sdp)
                25 -> activity.resources.getDimensionPixelSize(R.dimen._25sdp)
                26 -> activity.resources.getDimensionPixelSize(R.dimen._26sdp)
                27 -> activity.resources.getDimensionPixelSize(R.dimen._27sdp)
                28 -> activity.resources.getDimensionPixelSize(R.dimen._28sdp)
                29 -> activity.resources.getDimensionPixelSize(R.dimen._29sdp)
                30 -> activity.resources.getDimensionPixelSize(R.dimen._30sdp)
                31 -> activity.resources.getDimensionPixelSize(R.dimen._31sdp)
                32 -> activity.resources.getDimensionPixelSize(R.dimen._32sdp)
                33 -> activity.resources.getDimensionPixelSize(R.dimen._33sdp)
                34 -> activity.resources.getDimensionPixelSize(R.dimen._34sdp)
                35 -> activity.resources.getDimensionPixelSize(R.dimen._35sdp)
                36 -> activity.resources.getDimensionPixelSize(R.dimen._36sdp)
                37 -> activity.resources.getDimensionPixelSize(R.dimen._37sdp)
                38 -> activity.resources.getDimensionPixelSize(R.dimen._38sdp)
                39 -> activity.resources.getDimensionPixelSize(R.dimen._39sdp)
                40 -> activity.resources.getDimensionPixelSize(R.dimen._40sdp)
                41 -> activity.resources.getDimensionPixelSize(R.dimen._41sdp)
                42 -> activity.resources.getDimensionPixelSize(R.dimen._42sdp)
                43 -> activity.resources.getDimensionPixelSize(R.dimen._43sdp)
                44 -> activity.resources.getDimensionPixelSize(R.dimen._44sdp)
                45 -> activity.resources.getDimensionPixelSize(R.dimen._45sdp)
                46 -> activity.resources.getDimensionPixelSize(R.dimen._46sdp)
                47 -> activity.resources.getDimensionPixelSize(R.dimen._47sdp)
                48 -> activity.resources.getDimensionPixelSize(R.dimen._48sdp)
                49 -> activity.resources.getDimensionPixelSize(R.dimen._49sdp)
                // Values 51 to 59, 61 to 79, 81 to 99, above 100, and negatives other than the
                // four listed fall through to the _12sdp size; for example 55 returns the same
                // pixels as 12.
                50 -> activity.resources.getDimensionPixelSize(R.dimen._50sdp)
                else -> activity.resources.getDimensionPixelSize(R.dimen._12sdp)
            }
        }
    }
}
