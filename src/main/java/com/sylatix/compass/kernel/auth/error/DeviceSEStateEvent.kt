/*
 * Names the three outcomes a device SE state check reports.
 */
package com.sylatix.compass.kernel.auth.error

internal enum class DeviceSEStateEvent { NOT_PROVISIONED, LGM_MISSING, SUCCESS }
