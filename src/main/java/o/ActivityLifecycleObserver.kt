/*
 * Holds four collaborators as public read-only properties, fixed by the constructor; it has no
 * behavior or state of its own.
 */
package o

import com.sylatix.compass.jwt.CompassEncodedKeySpec

class ActivityLifecycleObserver(
    val cryptoRepository: CryptoRepository,
    val appInstanceDataSource: AppInstanceDetailRepository,
    val secureStorageService: SecureSettingsStore,
    val compassEncodedKeySpec: CompassEncodedKeySpec,
) {
    companion object
}
