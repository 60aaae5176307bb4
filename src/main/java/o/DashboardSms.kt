package o

/**
 * The screen host's SMS handling: a received SMS (kept in setting "savedSms" by
 * SmsBroadcastReceiver) starts the XLA function that a script registered for SMS ("xla:function"
 * in setting "smsListener", RegisterSMSListener) in sms_trigger mode, with the message as the
 * session value "sms".
 */
internal fun DashboardActivity.handleSms() {
    checkSavedSms(this.xlaEngine)
}

/** Hands a kept SMS to the registered function through engine, once. */
internal fun DashboardActivity.checkSavedSms(engine: AppManager?) {
    val prefs = AppPreferences(this).prefs
    val sms = prefs.getString("savedSms", "") ?: ""
    val listener = prefs.getString("smsListener", "") ?: ""
    if (engine != null && sms.isNotEmpty() && listener.contains(":")) {
        prefs.edit().remove("savedSms").apply()
        XlaSession.sessionValues["sms"] = sms
        engine.smsTrigger(listener.split(":")[0], listener.split(":")[1])
    }
}
