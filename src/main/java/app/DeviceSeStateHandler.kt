/*
 * Logs each device SE validation event for RegistrationCaptureActivity, then dispatches SUCCESS,
 * NOT_PROVISIONED and LGM_MISSING to the matching activity callbacks.
 */
package app

import com.sylatix.compass.kernel.auth.error.DeviceSEStateEvent

internal class DeviceSeStateHandler(
    private val retry: RegistrationCaptureActivity
) : Function1<DeviceSEStateEvent?, Unit> {

    override fun invoke(event: DeviceSEStateEvent?) {
        Logger.logStatus(
            retry.logTag,
            "Device SE Validation Status : $event"
        )
        // A null event or any other value reaches the empty branch, so it is only logged.
        when (event) {
            DeviceSEStateEvent.SUCCESS -> {
                RegistrationCaptureActivity.onDeviceValidated(retry)
            }

            DeviceSEStateEvent.NOT_PROVISIONED -> {
                RegistrationCaptureActivity.onProvisioningRequired(retry)
            }

            DeviceSEStateEvent.LGM_MISSING -> {
                RegistrationCaptureActivity.onLgmMissing(retry)
            }

            else -> {}
        }
    }
}
