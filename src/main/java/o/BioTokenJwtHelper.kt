package o

import com.sylatix.compass.data.datasource.local.entity.DeviceConfigurationEntity
import com.sylatix.compass.domain.models.token.TokenType
import com.sylatix.compass.jwt.BioTokenGenerationResult
import com.sylatix.compass.jwt.BioTokenVerificationResult
import com.sylatix.compass.jwt.JWTResponseModel
import com.sylatix.compass.jwt.JwtRegisterUserResponse
import com.sylatix.compass.jwt.RegisterUserForBioTokenResponse
import com.sylatix.compass.model.biometric.BiometricMatchResult

/**
 * This class is responsible for generating the final jwt match token. it appends user data to the jwt token and generates JWT match token.
 *
 * */
object BioTokenJwtHelper {

    /**
     *  This will generate a JWT match token with user data(match=YES) and biometric related data.
     * @param relationshipId value placed in the token
     * @param currentDeviceConfig provides the alias device id and MA Compass GUID of the token
     *
     * @return JWT match token containing claims.
     * */
    fun buildMatchToken(
        relationshipId: String,
        currentDeviceConfig: DeviceConfigurationEntity?,
        reliantAppGuid: String,
        programId: String,
        matchList: List<BiometricMatchResult>,
        type: TokenType
    ): String {
        // Throws when the configuration is missing or has no alias device id, so a match token
        // never carries a null device id.
        val aliasDeviceId = currentDeviceConfig?.aliasDeviceId ?: throw NullPointerException()
        // The configuration is known to be non-null here, because a null one threw on the line
        // above.
        val maCompassGuid = currentDeviceConfig.maCompassGuid
        // The match flag "Yes" and the biometric match list go only into this token. The no-match
        // token has neither the list nor that flag.
        return JwtRegisterUserResponse.Builder(
            maCompassGuid,
            relationshipId,
            reliantAppGuid,
            TokenClock.issuedAt(),
            TokenClock.expiresAt(),
            TokenIds.newTokenId(),
            aliasDeviceId,
            programId
        )
            .setMatch("Yes")
            .signWith(KeyStoreProvider.getInstance().keyStore.getKeyPair("JWT_KEY")?.private)
            .setBiometricMatchResult(matchList)
            .build()
            .compact()
    }

    /**
     *  This will generate a JWT match token with user data(match=NO).
     * @param relationshipId value placed in the token
     * @param currentDeviceConfig provides the MA Compass GUID and alias device id of the token
     *
     * @return JWT match token containing claims.
     * */
    fun buildNoMatchToken(
        relationshipId: String?,
        currentDeviceConfig: DeviceConfigurationEntity?,
        reliantAppGuid: String,
        programId: String,
        type: TokenType
    ): String {
        // Only the MA Compass GUID is required here. Unlike the match token, the alias device id
        // and relationship id pass through even when null.
        val maCompassGuid = currentDeviceConfig?.maCompassGuid ?: throw NullPointerException()
        // The token claims are the same as the match token's, but without a biometric match list.
        return JwtRegisterUserResponse.Builder(
            maCompassGuid,
            relationshipId,
            reliantAppGuid,
            TokenClock.issuedAt(),
            TokenClock.expiresAt(),
            TokenIds.newTokenId(),
            currentDeviceConfig.aliasDeviceId,
            programId
        )
            .signWith(KeyStoreProvider.getInstance().keyStore.getKeyPair("JWT_KEY")?.private)
            .setMatch("No")
            .build()
            .compact()
    }

    /** This will generate a JWT token for biometric related data.
     *
     * @param programGUID parameter will be added to claim
     * @param token parameter will be added to claim
     * @param maCompassGuid parameter will be added to claim
     *
     * @return JWT token containing claims.
     * */
    fun generateBioToken(
        programGUID: String,
        reliantAppGUID: String,
        token: String,
        maCompassGuid: String,
    ): String {
        // The private key of the "JWT_KEY" key pair signs the token. If that pair or its key is
        // missing, the model is still built but compact then throws.
        val privKey = KeyStoreProvider.getInstance().keyStore.getKeyPair("JWT_KEY")?.private
        return JWTResponseModel(
            BioTokenGenerationResult(programGUID, token),
            maCompassGuid,
            reliantAppGUID
        )
            .compact(privKey ?: throw NullPointerException())
    }

    /**
     * This will generate a JWT Token for biometric verification.
     * */
    fun verifyBioToken(
        programGUID: String,
        reliantAppGUID: String,
        bioTokenMatchList: List<BiometricMatchResult>,
        match: Boolean,
        maCompassGuid: String
    ): String {
        // This uses the same "JWT_KEY" signing key as the other tokens and fails the same way when
        // it is missing.
        val privKey = KeyStoreProvider.getInstance().keyStore.getKeyPair("JWT_KEY")?.private
        // The match flag and the list go into the verification result exactly as given. The list
        // is not checked against the flag.
        return JWTResponseModel(
            BioTokenVerificationResult(programGUID, bioTokenMatchList, match),
            maCompassGuid,
            reliantAppGUID
        )
            .compact(privKey ?: throw NullPointerException())
    }

    /**
     * Creates a signed JWT token for a register-user-for-bio-token response.
     */
    fun generateRegistrationToken(
        registerUserForBioTokenModel: RegisterUserForBioTokenResponse?,
        reliantAppGUID: String,
        maCompassGuid: String
    ): String {
        // Only the signing key is checked. A null registration model is still passed into the
        // token.
        val privKey = KeyStoreProvider.getInstance().keyStore.getKeyPair("JWT_KEY")?.private
        return JWTResponseModel(
            registerUserForBioTokenModel,
            maCompassGuid,
            reliantAppGUID
        )
            .compact(privKey ?: throw NullPointerException())
    }
}
