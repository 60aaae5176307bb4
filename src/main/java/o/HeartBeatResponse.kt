package o

/** The cloud's answer to POST devices/heartbeats: its system time (epoch ms) and when it last updated. */
data class HeartBeatResponse(val systemTime: String, val lastUpdatedTime: Long)

/** Marks a field that a JSON request writes as null when it has no value (NetworkConnectionInfo.MobileSubtype). */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class SerializeNull
