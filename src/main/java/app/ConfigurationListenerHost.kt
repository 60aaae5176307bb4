package app

import androidx.core.util.Consumer
import android.content.res.Configuration

/**
 * Pass remove the same listener object that was given to add.
 */
interface ConfigurationListenerHost {
    /**
     * 添加配置变化监听器
     * @param listener 配置变化时需要触发的监听器
     */
    fun addOnConfigurationChangedListener(listener: Consumer<Configuration>)

    /**
     * 移除配置变化监听器
     * @param listener 需要移除的监听器
     */
    fun removeOnConfigurationChangedListener(listener: Consumer<Configuration>)
}
