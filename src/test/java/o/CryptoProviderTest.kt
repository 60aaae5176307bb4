/*
 * Tests a crypto provider built over the key-store cipher, with the key store set up fresh before
 * each test. It checks the passcode MAC against a direct HmacSHA256 of the joined input. It also
 * checks an AES-GCM round trip, decryption with the wrong key, and removal of a key pair by alias.
 */
package o

import androidx.test.core.app.ApplicationProvider
import keystore.AndroidKeyStoreStandIn
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The config provider's crypto component (CryptoProviderImpl) over the key-store crypto. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CryptoProviderTest {
    private lateinit var crypto: CryptoProvider
    private lateinit var keyStore: AndroidKeyStoreManager

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        keyStore = AndroidKeyStoreManager(ApplicationProvider.getApplicationContext())
        crypto = CryptoProviderImpl(KeyStoreCipher(CipherHelper(), keyStore, JwtWrap, CryptoSettings()))
    }

    @Test
    fun passcodeIsMacOfPasscodeAndAccount() {
        // A 32-byte key made of the letter k; the expected MAC covers "1234_A9", the passcode and
        // account joined by an underscore.
        val key = "k".repeat(32).toByteArray()
        val expected = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }
            .doFinal("1234_A9".toByteArray())
        assertArrayEquals(expected, crypto.encryptPasscode("1234", "A9", "HmacSHA256", key))
    }

    @Test
    fun gcmRoundTripAndWrongKeyGivesNull() {
        val key = SecretKeySpec(ByteArray(16) { it.toByte() }, "AES")
        val iv = crypto.generateIv()
        val sealed = crypto.encryptGcm("QR".toByteArray(), "AES/GCM/NoPadding", key, iv)!!
        assertArrayEquals("QR".toByteArray(), crypto.decryptGcm(sealed, "AES/GCM/NoPadding", key, iv))
        // A different key makes GCM authentication fail, and decryptGcm answers with null rather
        // than an exception.
        assertNull(crypto.decryptGcm(sealed, "AES/GCM/NoPadding", SecretKeySpec(ByteArray(16), "AES"), iv))
    }

    @Test
    fun deleteKeyRemovesTheAlias() {
        // The pair is created through the key-store manager, then found and deleted through the
        // provider, so both must see the same store.
        keyStore.createKeyPairIfAbsent("QR_KEY", null)
        assertNotNull(crypto.getKeyPair("QR_KEY"))
        crypto.deleteKey("QR_KEY")
        assertNull(crypto.getKeyPair("QR_KEY"))
    }
}
