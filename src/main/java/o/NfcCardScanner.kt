/*
 * Opens a card session by pairing a SAM crypto provider with the first ISO-DEP tag found in NFC
 * reader mode, and ends it when the lifecycle owner pauses. connect() reuses the cached connection
 * while it is CONNECTED. Otherwise it gets crypto, suspends until a tag connects or NFC turns out
 * to be off, and caches the result. A polling coroutine then watches the tag and caches a
 * DISCONNECTED connection when it drops, so the next connect() starts over. nfcEvents must be
 * assigned before connect() runs.
 */
package o

import android.app.Activity
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.sylatix.compass.data.model.NfcConnectionStatus
import com.sylatix.compass.domain.models.SAMMode
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NfcCardScanner(
    private val activity: Activity?,
    private val nfcAdapter: NfcAdapter,
    private val samRepository: InstanceStatusSource,
    private val secureStorageService: SecureSettingsStore,
    private val buildInfoDataSource: BuildInfoDataSource
) : DefaultLifecycleObserver {

    /**
     * Last result of connect() or closeConnection(); the polling coroutine on Dispatchers.Default
     * also writes it.
     */
    private lateinit var nfcConnection: NfcConnection

    lateinit var nfcEvents: NfcEventHandler

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        Logger.debug("CardScanner", "Card Scanner onPause")

        // Pausing turns off reader mode and shuts down the SAM, so a resumed screen must call
        // connect() again.
        closeConnection()
    }

    suspend fun connect(): NfcConnection {
        // The isInitialized check covers the first call, before connect() or closeConnection() has
        // set the field.
        if (!this::nfcConnection.isInitialized || nfcConnection.nfcConnectionStatus != NfcConnectionStatus.CONNECTED) {
            // MOCK builds take crypto from stored mock keys and skip the SAM; any other mode needs
            // SAM initialisation to succeed.
            val samCrypto        = if (buildInfoDataSource.getBuildInfo().samMode == SAMMode.MOCK) {
                Logger.debug("CardScanner", "Mock Crypto Connection")
                MockSamCrypto(secureStorageService.samMockKeys)
            } else {
                // An error result or any other result type leaves samCrypto null, which gives a
                // FAILED connection without touching NFC.
                withContext(Storage.dispatcher()) {
                    when (val result = samRepository.initializeSam()) {
                        is ApiResult.Success -> {
                            result.data
                        }

                        is ApiResult.Error -> {
                            val error = result.error as InternalError
                            Logger.warn("CardScanner", "SAM Connection failed with ${ErrorFormatter.format(error)}")
                            Logger.debug("CardScanner", "sam connection failed")
                            null
                        }

                        else -> {
                            Logger.debug("CardScanner", "initializeSAMConnection")
                            null
                        }
                    }
                }
            }

            nfcConnection = if (samCrypto != null) {
                nfcEvents.onConnecting()

                // Resumes exactly once: null when NFC is off, the tag has no IsoDep or connect
                // throws, otherwise a CONNECTED connection.
                val connection = suspendCoroutine<NfcConnection?> { continuation ->
                    val resumed = AtomicBoolean(false)
                    // Enablement is checked on the activity's default adapter, while reader mode
                    // is enabled on the injected adapter.
                    val adapter = NfcAdapter.getDefaultAdapter(activity)
                    if (!adapter.isEnabled) {
                        nfcEvents.onNfcDisabled()
                        continuation.resume(null)
                    } else {
                        Logger.debug("CardScanner", "enable NFC in Reader Mode")
                        nfcAdapter.enableReaderMode(activity, object : NfcAdapter.ReaderCallback {
                            override fun onTagDiscovered(tag: Tag) {
                                // Only the first discovered tag may resume the continuation, since
                                // resuming twice throws. Reader mode stays on, so later tags land
                                // here and are ignored.
                                if (!resumed.compareAndSet(false, true)) return
                                val isoDep = IsoDep.get(tag)
                                if (isoDep == null) {
                                    continuation.resume(null)
                                    return
                                }
                                try {
                                    isoDep.connect()
                                } catch (e: Exception) {
                                    Logger.error("CardScanner", "Tag connect failed", e)
                                    continuation.resume(null)
                                    return
                                }
                                continuation.resume(NfcConnection(NfcConnectionStatus.CONNECTED, tag, samCrypto))

                                nfcEvents.onTagFound()
                                Logger.debug("CardScanner", "Tag Found")
                                // Job to check for disconnection or other card state changes
                                CoroutineScope(Dispatchers.Default).launch {
                                    try {
                                        while (isoDep.isConnected) {
                                            Logger.debug(
                                                "CardScanner",
                                                "Card pollingJob Job Running"
                                            )
                                            // Polls every 200 ms; the loop ends when isConnected
                                            // turns false or throws.
                                            delay(200)
                                        }
                                    } catch (e: Exception) {
                                        Logger.error("CardScanner", "SmartCard disconnected", e)
                                    } finally {
                                        // Runs on any exit from the loop, including cancellation.
                                        // It marks the cache DISCONNECTED so the next connect()
                                        // reconnects.
                                        nfcEvents.onDisconnected()

                                        nfcConnection =
                                            NfcConnection(
                                                NfcConnectionStatus.DISCONNECTED,
                                                tag,
                                                samCrypto
                                            )
                                    }
                                }.invokeOnCompletion {
                                    Logger.debug("CardScanner", "Card pollingJob Job Completed")
                                }
                            }
                        }, NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_NFC_F or NfcAdapter.FLAG_READER_NFC_V or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null)
                    }
                }

                // A null resume becomes FAILED with no tag or crypto. It is cached, but FAILED is
                // not CONNECTED, so the next call retries.
                connection ?: NfcConnection(NfcConnectionStatus.FAILED, null, null)
            } else {
                NfcConnection(NfcConnectionStatus.FAILED, null, null)
            }
        }

        return nfcConnection
    }

    fun closeConnection() {
        Logger.debug("CardScanner", "Closing NFC Connection")

        nfcConnection = NfcConnection(NfcConnectionStatus.CLOSED, null, null)

        nfcAdapter.disableReaderMode(activity)
        // Runs in MOCK builds too, where connect() never initialised the SAM.
        samRepository.shutdown()
    }

    companion object
}
