/*
 * Keeps five dependencies passed to its constructor as private read-only fields, among them a
 * DeviceSecurityManager from package app. It implements no interface, and CountProvider and
 * ResolvingResultCallbacks each take one in their constructors.
 */
package core

import app.DeviceSecurityManager
import o.CpkUpdateRepository
import o.KernelNotificationManager
import o.SecureSettingsStore

class ClearListener(
    private val reportingLogsRepository: ReportingLogsRepository,
    private val deviceSecurityManager: DeviceSecurityManager,
    private val cpkUpdateRepository: CpkUpdateRepository,
    private val kernelNotificationManager: KernelNotificationManager,
    private val secureSettingsStore: SecureSettingsStore
)
