/*
 * Lists the two settings screens that can be chosen: logging configuration and scheduler settings.
 */
package com.sylatix.compass.kernel.utils

enum class SettingsScreenOption {
    CP_LOGGING_CONFIGURATION,
    CP_SCHEDULER_SETTINGS
}
