package o

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking

/** The program configuration store a [ProgramConfigurationWorker] refreshes. */
typealias ProgramConfigurationListener = ProgramConfigurationRepositoryImpl

/** The three program-space data flags under the name the configuration mappers give them. */
typealias ProvisioningFailureFlags = ProgramSpaceConfigDetailModel

/** Downloads the program configurations into [listener]'s store, off the caller's thread. */
class ProgramConfigurationTask(private val listener: ProgramConfigurationListener) : Runnable {
    override fun run() = runBlocking { listener.downloadProgramConfigurations() }
}

/** The executor background work such as [ProgramConfigurationTask] runs on. */
object BackgroundExecutors {
    private val executor: Executor by lazy { Executors.newCachedThreadPool() }

    @JvmStatic
    fun executor(): Executor = executor
}
