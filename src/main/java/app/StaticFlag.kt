/*
 * Object whose isEnabled switch always returns false, and whose initializer sets up a fixed array
 * of four ThreadLocal instances.
 */
package app

/**
 * 初始化时创建ThreadLocal，并提供一个固定为false的开关
 */
object StaticFlag {
    // 初始化时创建4个ThreadLocal
    private val initialized = arrayOfNulls<ThreadLocal<Any>>(4).apply {
        // Fills every slot of the length-4 array, so no entry stays null after initialization.
        for (i in indices) {
            this[i] = ThreadLocal<Any>()
        }
    }

    /**
     * 固定返回false
     */
    @JvmStatic
    fun isEnabled(): Boolean = false
}
