package o

/** Whether the bridge's telemetry is collected (the handler switches it while a call starts). */
object TelemetryConfiguration {
    @JvmStatic
    var enabled = false

    @JvmStatic
    fun update(enabled: Boolean) {
        this.enabled = enabled
    }
}
