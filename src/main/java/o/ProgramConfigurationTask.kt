package o

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The program-configuration work that [ProgramConfigurationWorker] hands to the background executor. */
fun interface ProgramConfigurationListener {
    fun onProgramConfiguration()
}

/** Runs the listener's program-configuration work. */
class ProgramConfigurationTask(private val listener: ProgramConfigurationListener) : Runnable {
    override fun run() = listener.onProgramConfiguration()
}

/** The kernel's background executor for work started off the caller's thread. */
object BackgroundExecutors {
    private val background: Executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun executor(): Executor = background
}

/** The push-provisioning failure's three flags. */
data class ProvisioningFailureFlags(
    val requestTACAfterTokenLimitReached: Boolean,
    val tokenLimitReached: Boolean,
    val requestTACTokenAlreadyExists: Boolean,
)

/** Sees to the reliant-app group associations when the downloaded programs replace the stored ones. */
fun interface GroupDisassociationHandler {
    fun disassociate(
        newPrograms: List<com.sylatix.compass.data.model.service.response.ProgramResponse>,
        prevPrograms: List<com.sylatix.compass.data.model.ProgramConfigurationResult>,
    )
}

/** The program information, under the name the program repositories use. */
typealias ProgramInfoDataSource = ProgramInfoSource
