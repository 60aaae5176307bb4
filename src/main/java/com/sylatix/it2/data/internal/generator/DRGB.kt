package com.sylatix.it2.data.internal.generator

import com.sylatix.interleave.FeistelCipher

import java.math.BigInteger
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

import kotlin.experimental.xor

/**
 * Deterministic Random Bit Generator
 */
internal interface DRGB {
    /**
     * Seeds the generator from [entropyIn] combined with [perString].
     */
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Requires the receiver to be a FeistelCipher; any other implementor throws
     * ClassCastException.
     */
    fun instantiate(entropyIn: ByteArray, perString: ByteArray = byteArrayOf()) {
        (this as FeistelCipher).apply {
            /**
             * Pad the personalization string with zeros to the seed length.
             */
            val inputLen = perString.size
            // A string at least roundKeyLen long is used as is. zip stops at the shorter array, so
            // seed material is never longer than entropyIn; e.g. 16 entropy bytes give 16 bytes
            // whatever the string length.
            val zeroBlock = if (inputLen < roundKeyLen) {
                FeistelCipher.newZeroBytes(roundKeyLen).apply {
                    System.arraycopy(perString, 0, this, 0, inputLen)
                }
            } else {
                perString
            }

            /**
             * XOR the entropy input with the padded personalization string.
             */
            val seedMaterial = entropyIn.zip(zeroBlock).map { (a, b) -> (a xor b).toByte() }.toByteArray()

            /**
             * Reset key and IV to zeros and set up the AES cipher.
             */
            key = FeistelCipher.newZeroBytes(keyLen)
            v = FeistelCipher.newZeroBytes(blockSize)
            // AES/ECB/NoPadding only accepts whole 16-byte blocks; other input lengths throw
            // IllegalBlockSizeException.
            aesCipher = javax.crypto.Cipher.getInstance("AES/ECB/NoPadding").apply { init(javax.crypto.Cipher.ENCRYPT_MODE, javax.crypto.spec.SecretKeySpec(key, "AES")) }

            /**
             * Update the state with the seed material.
             */
            initialize(seedMaterial)

            /**
             * Reset the reseed counter.
             */
            counter = BigInteger.valueOf(1)
        }
    }

    /**
     * Reseeds the generator from [entropyIn] combined with [addIn].
     */
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Unlike instantiate, this keeps the current key, IV and cipher.
     */
    fun reseed(entropyIn: ByteArray, addIn: ByteArray = byteArrayOf()) {
        (this as FeistelCipher).apply {
            /**
             * Pad the additional input with zeros to the seed length.
             */
            val inputLen = addIn.size
            val zeroBlock = if (inputLen < roundKeyLen) {
                FeistelCipher.newZeroBytes(roundKeyLen).apply {
                    System.arraycopy(addIn, 0, this, 0, inputLen)
                }
            } else {
                addIn
            }

            /**
             * XOR the entropy input with the padded additional input.
             */
            val seedMaterial = entropyIn
                .zip(zeroBlock).map { (a, b) -> (a xor b).toByte() }.toByteArray()

            /**
             * Update the state with the seed material.
             */
            initialize(seedMaterial)

            /**
             * Reset the reseed counter.
             */
            counter = BigInteger.valueOf(1)
        }
    }

    /**
     * Returns [numberOfBytes] pseudorandom bytes, mixing in [addIn] when it is not empty.
     * @throws IllegalStateException when reseeding is needed.
     */
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * counter is 1 after instantiate or reseed and rises by one per call, so exactly modulus calls
     * succeed between reseeds; e.g. modulus 3 allows counters 1, 2 and 3.
     */
    fun generate(numberOfBytes: Int, addIn: ByteArray = byteArrayOf()): ByteArray {
        return (this as FeistelCipher).run {
            /**
             * Check if reseeding is required.
             */
            if (counter > modulus) throw IllegalStateException("The DBRG should be reseeded")

            /**
             * Pad the additional input and update the state with it, or use a zero block.
             */
            val zeroBlock = if (addIn.isNotEmpty()) {
                // Non-empty addIn updates the state before output and again after it; e.g. with
                // roundKeyLen 32, a 5-byte addIn becomes those 5 bytes followed by 27 zeros.
                if (addIn.size < roundKeyLen) {
                    FeistelCipher.newZeroBytes(roundKeyLen).also {
                        System.arraycopy(addIn, 0, it, 0, addIn.size)
                    }
                } else {
                    addIn
                }.also { addInput ->
                    initialize(addInput)
                }
            } else {
                // For empty addIn a zero block is used, so the update after output runs on every
                // call.
                FeistelCipher.newZeroBytes(roundKeyLen)
            }

            /**
             * Generate the pseudorandom bytes.
             */
            val pseudoRandBytes = generateKeyStream(numberOfBytes)

            /**
             * Clip to the requested number of bytes.
             */
            val numberOfRequestBytes = pseudoRandBytes.sliceArray(0 until numberOfBytes)

            /**
             * Update the state with the additional input.
             */
            initialize(zeroBlock)

            /**
             * Increase the reseed counter by 1.
             */
            counter += BigInteger.valueOf(1)
            // The state update and counter increment have already run; sliceArray throws
            // IndexOutOfBoundsException if fewer bytes were generated.
            numberOfRequestBytes
        }
    }
}
