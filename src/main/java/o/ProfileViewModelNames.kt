package o

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import com.sylatix.compass.model.card.ApplicationRecord

/**
 * The card screen's view model, as its steps name it: a step ([BiometricCaptureHandler] for VerifyCardUser,
 * [ProfileRetrievalHandler] for ReadAppDataChunks) runs on the screen's card use cases and posts its outcome to
 * [result], which the screen answers the reliant app with.
 */
class ProfileViewModel(val useCases: CardUseCaseFactory) : ViewModel() {
    val result = MutableLiveData<ResultState>()

    companion object {
        fun useCaseFactory(owner: ProfileViewModel): CardUseCaseFactory = owner.useCases

        /** Where the steps word their refusals: the kernel's (its service locator's context). */
        fun viewContext(owner: ProfileViewModel): ServiceLocator = ServiceLocator.mInstance

        /** The refusal of a read of no slots (200), in the batch's words for the same rule. */
        fun emptyIndexesMessage(owner: ProfileViewModel): String = "Indexes should be provided to return data"
    }
}

/** A step's outcome as it posts it: the step's data, or its refusal. */
sealed class ResultState {
    class Success(val data: Any?) : ResultState()

    class Error(val error: ValidationResult) : ResultState()
}

object ResponseMapper {
    /** [error] with its message for the reliant app (its code where it has none). */
    fun toError(error: AppError, context: Context?): ValidationResult = ServiceLocator.toValidation(ValidationResult(error.code, error.message), context)

    /** The slots read that hold data, as the reliant app's records. */
    fun mapList(slots: List<AppDataSlot>): Array<ApplicationRecord> =
        slots.mapNotNull { slot -> slot.bytes?.let { ApplicationRecord(slot.index, it) } }.toTypedArray()
}

fun MutableLiveData<ResultState>.postResult(state: ResultState) = postValue(state)

/** The card's app-data read ([ReadIndexedAppDataUseCase]) under the name the read step gives it. */
typealias ProfileService = ReadIndexedAppDataUseCase

suspend fun ReadIndexedAppDataUseCase.Companion.retrieve(service: ProfileService, request: com.sylatix.compass.model.card.CardRequest,
                                                         isShared: Boolean, indexes: IntArray) = read(service, request, isShared, indexes)

/** The card holder's verification against the card ([VerifyCardUserUseCase]) under the capture step's names. */
suspend fun VerifyCardUserUseCase.capture(request: CaptureBiometricRequest) = verify(request)

val VerifyCardUserUseCase.logContext: ReportingLogsRepository
    get() = reportingLogsRepository

fun CaptureBiometricRequest.getProgramId(): String = programId

fun CaptureBiometricRequest.getReliantAppGuid(): String? = reliantAppGuid
