/*
 * Map provider whose default value depends on the mutable isEnabled flag, returning a one-entry
 * map or a fixed fallback value.
 */
package app

import o.`AdvancedSessionProcessor$RequestAdapter`
import o.`DragAndDropModifierOnDragListener$modifier$1`
import o.`WindowInsetsCompat$Impl`

class FlagProviderNode(
    isSingleHorizontalScroll: Boolean,
) : `DragAndDropModifierOnDragListener$modifier$1`.valueOf(), LocalMapProvider {
    /**
     * Changing this flag after construction changes what the next getDefaultValue call returns.
     */
    var isEnabled = isSingleHorizontalScroll

    /**
     * Built once at construction with a single key mapped to true and reused on every call.
     */
    private val insets = LocalMaps.of(`AdvancedSessionProcessor$RequestAdapter`.IconCompatParcelizer() to true)

    // 启用时返回包含该键的映射，否则返回空映射
    override fun getDefaultValue() = if (isEnabled) insets else `WindowInsetsCompat$Impl`.RemoteActionCompatParcelizer
}
