package o

import android.nfc.Tag

import com.sylatix.compass.data.model.NfcConnectionStatus

/**
 * Data class representing the NFC connection information.
 *
 * @property nfcConnectionStatus The current status of the NFC connection.
 * @property tag The NFC tag associated with the connection.
 * @property samCryptoInterface The interface used for Secure Access Module cryptography.
 */
data class NfcConnection(
    val nfcConnectionStatus: NfcConnectionStatus,
    val tag: Tag?,
    val samCryptoInterface: SamCrypto?
)
