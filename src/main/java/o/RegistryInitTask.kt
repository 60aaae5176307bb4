/*
 * Runnable that, only when text is non-null, creates SharedRegistry.instance if absent and then
 * reads its lookupValues.
 */
package o

internal class RegistryInitTask(private val deviceUtils: DeviceUtilsKt, private val text: String?, private val items: Array<String>) : java.lang.Runnable {


    override fun run() {
        val context = text;
        // A null text skips everything, so no registry is created.
        if (context != null) {
            // Creates the shared registry on first use
            val inner = SharedRegistry.instance ?: SharedRegistry().also { SharedRegistry.instance = it }
            val lookupValues = inner.lookupValues;
        }
    }
}
