/*
 * Drives a biometric router with request JWTs and checks the intents it builds for a landing
 * screen. The router's data source returns an app record holding the Base64 of this test's RSA
 * public key for any key id asked, so only the signature decides whether a token passes.
 * Registration and verification tokens carry their request as a JSON string in a payload claim,
 * while the identification token carries its claims directly. A token signed with a fresh key pair
 * must yield an intent that carries an error extra and no request.
 */
package o

import android.app.Application
import android.util.Base64
import com.sylatix.compass.data.datasource.local.entity.AppInstanceDetailEntity
import com.sylatix.compass.jwt.BioTokenVerificationRequest
import com.sylatix.compass.jwt.RegisterUserForBioTokenRequest
import com.sylatix.compass.kernel.core.util.KernelServiceVersion
import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import io.jsonwebtoken.Jwts
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J6/K7: a reliant app's identification JWT is checked with the public key stored for the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BiometricRouterTest {
    /**
     * Generated once per test instance; the stored public key and the signing private key both
     * come from this pair.
     */
    private val appKey = rsaKeys()

    private val router = BiometricRouter(KernelServiceVersion.V1, object : DataSourceProvider {
        override fun localDataSource() = object : LocalDataSource {
            // Returns the same record whatever keyId is passed, so key lookup cannot fail on the
            // id and only signature checking can refuse a token.
            override fun getAppInstanceDetail(keyId: String) =
                AppInstanceDetailEntity(null, "app", Base64.encodeToString(appKey.public.encoded, Base64.DEFAULT), keyId, "instance-1")
        }
    })

    /**
     * Each call makes a new 2048-bit RSA pair unrelated to any other, which the refusal test
     * relies on.
     */
    private fun rsaKeys(): KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()

    private fun jwt(keys: KeyPair) =
        Jwts.builder().issuer("ra-1").claim("modty", "[]").claim("progid", "program-1").signWith(keys.private).compact()

    /** A request JWT as a reliant app signs it: the request in its "payload" claim. */
    private fun requestJwt(payload: String) =
        Jwts.builder().issuer("ra-1").audience().add("kernel").and().issuedAt(Date()).id("jti-1")
            .expiration(Date(System.currentTimeMillis() + 60_000)).claim("payload", payload).signWith(appKey.private).compact()

    @Test
    fun registrationJwtAsksTheLandingScreenForARegistrationOnlineWhenTheAppAsksForIt() {
        val jwt = requestJwt("{\"reliantAppGuid\":\"ra-1\",\"programId\":\"program-1\",\"biometricConsentId\":\"consent-1\",\"regWhenDeviceOnline\":true}")

        val intent = router.registrationIntent(jwt, "ra-1", null, "subject-1", null)

        // Each request type gets its own purpose code: 10 for registration, 8 for verification and
        // 2 for identification.
        assertEquals(10, intent.getIntExtra("biometricCapturePurpose", -1))
        assertEquals("FULL", intent.getStringExtra("operationMode"))
        assertEquals("subject-1", intent.getStringExtra("subjectId"))
        assertEquals("program-1", intent.getParcelableExtra<RegisterUserForBioTokenRequest>("user_biometric_request")!!.programId)
    }

    @Test
    fun bioTokenVerificationJwtAsksTheLandingScreenForAVerification() {
        val jwt = requestJwt("{\"programGUID\":\"program-1\",\"reliantAppGUID\":\"ra-1\",\"consentId\":\"consent-1\",\"bioToken\":\"token\"}")

        val intent = router.bioTokenVerificationIntent(jwt, "ra-1")

        assertEquals(8, intent.getIntExtra("biometricCapturePurpose", -1))
        assertEquals("token", intent.getParcelableExtra<BioTokenVerificationRequest>("user_biometric_request")!!.bioToken)
    }

    @Test
    fun jwtSignedWithTheAppsKeyAsksTheLandingScreenForIdentification() {
        val intent = router.identificationIntent(jwt(appKey), "ra-1")

        assertEquals("com.sylatix.compass.kernel.BiometricLandingActivity", intent.component!!.className)
        assertEquals(2, intent.getIntExtra("biometricCapturePurpose", -1))
        val request = intent.getParcelableExtra<CaptureBiometricRequest>("user_biometric_request")!!
        assertEquals("program-1", request.programId)
        assertEquals("ra-1", request.reliantAppGuid)
    }

    @Test
    fun jwtSignedWithAnotherKeyIsRefused() {
        // A freshly generated key pair signs this token, so checking it against the stored public
        // key fails.
        val intent = router.identificationIntent(jwt(rsaKeys()), "ra-1")

        assertTrue(intent.hasExtra("error"))
        assertFalse(intent.hasExtra("biometricCapturePurpose"))
        assertFalse(intent.hasExtra("user_biometric_request"))
    }
}
