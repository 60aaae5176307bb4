/*
 * Holds a log tag built once by WorkManager's Logger.tagWithPrefix and exposes it through a static
 * getter.
 */
package app

import androidx.work.Logger

/**
 * 保存由"BrdcstRcvrCnstrntTrckr"生成的日志标签，并提供获取该值的函数。
 * @return 返回 ACTION_BROADCAST_FAKE_DATA 的值
 * */
internal object BroadcastTrackerConstants {
    private val ACTION_BROADCAST_FAKE_DATA: String =
        Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr")

    @JvmStatic
    fun getValue() = ACTION_BROADCAST_FAKE_DATA
}
