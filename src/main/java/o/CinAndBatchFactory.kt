/*
 * Singleton zero-argument lambda whose every invoke returns a new SamProtocolConfig.
 */
package o

import kotlin.jvm.internal.Lambda

internal object CinAndBatchFactory : Lambda<SamProtocolConfig>(0), InstanceFactory {
    override fun invoke(): SamProtocolConfig {
        return SamProtocolConfig();
    }
}
