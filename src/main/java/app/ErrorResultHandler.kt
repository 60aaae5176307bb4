/*
 * Turns a ModalityError into the activity's cancelled result. It logs the code and message, packs
 * them into an Intent with an ERROR status and the error's extra data, and finishes the activity.
 */
package app

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.sylatix.compass.model.Status
import java.io.Serializable

internal class ErrorResultHandler(
    private val retry: RegistrationCaptureActivity
) : Function1<ModalityError, Unit> {

    override fun invoke(validationResult: ModalityError) {
        // Once the activity is destroyed, the error is dropped: nothing is logged, no result is
        // set and finish is not called again.
        if (!retry.isDestroyed) {
            Logger.log(
                "BaseActivity",
                "error " + validationResult.errorCode
            )
            Logger.log(
                "BaseActivity",
                "message " + validationResult.errorMessage
            )
            val intent = Intent()
            intent.putExtra(
                "status",
                Status.ERROR as Serializable
            )
            intent.putExtra("error_code",
                validationResult.errorCode
            )
            intent.putExtra("error_msg", validationResult.errorMessage)
            val data = validationResult.extraData as ArrayList<out Parcelable>
            intent.putParcelableArrayListExtra("error_extra_data", data)
            retry.setResult(Activity.RESULT_CANCELED, intent)
            retry.finish()
        }
    }
}
