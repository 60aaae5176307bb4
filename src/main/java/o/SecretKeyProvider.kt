package o

import javax.crypto.SecretKey

/** Gives the secret key that the kernel's content is encrypted with. */
interface SecretKeyProvider {
    fun generateKey(): SecretKey

    fun provideSecretKey(): SecretKey = generateKey()
}
