package o

import com.sylatix.compass.data.channel.ChannelType
import com.sylatix.dxp.logger.LogLevel

/**
 * Build-time constants of the kernel's release build of the "prod" flavour (the values that
 * KernelApplication hard-codes beside them: flavour "prod", build type "release", version
 * "2.6.6.LF-SNAPSHOT-prod"). The SAM mock is off, so the SAM is reached on the embedded SE.
 */
object BuildConfig {
    /** Handed to SecurityInsight; keys go to StrongBox where the device offers it. */
    const val COMPASS_STRONGBOX_ENABLED: Boolean = true

    /** A release build logs at INFO unless the settings screen chose DEBUG. */
    @JvmField
    val DEFAULT_LOG_LEVEL: LogLevel = LogLevel.INFO

    /** A release build writes its log to the file channel unless the settings screen chose otherwise. */
    @JvmField
    val DEFAULT_LOG_CHANNEL: ChannelType = ChannelType.FILE

    const val IS_LOGGER_VERBOSE: Boolean = false

    const val IS_PERSONALIZATION_LISTENER_ENABLED: Boolean = false

    /** Off: the SAM is the applet on the embedded secure element, not the mock key. */
    const val USE_SAM_MOCK: Boolean = false

    /** The cloud API's base URL when the system property "compass.cloud.url" is set (a local stand-in server). */
    val CLOUD_URL: String?
        get() = System.getProperty("compass.cloud.url")
}
