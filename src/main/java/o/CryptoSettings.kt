package o

/** The settings KeyStoreCipher is built with; the cipher reads none of them (its IVs are 12 bytes, its keys RSA). */
class CryptoSettings
