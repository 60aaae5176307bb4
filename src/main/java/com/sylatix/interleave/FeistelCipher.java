/*
 * Produces a keystream by repeatedly incrementing a 16-byte counter block V as an unsigned
 * big-endian number and encrypting it with AES in ECB mode without padding, appending each 16-byte
 * result. initialize reseeds this state: it draws roundKeyLen keystream bytes from the current
 * state and XORs them with the caller's data. It then takes the first keyLen bytes as the new AES
 * key and the last 16 as the new V. Both methods share the mutable fields v, key and aesCipher.
 * Both need v and aesCipher already set, because getV and the aesCipher check throw
 * UninitializedPropertyAccessException on null.
 */
package com.sylatix.interleave;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Pair;
import kotlin.UninitializedPropertyAccessException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

import o.ArrayConcatBuilder;
import o.NullChecks;

/**
 * Keystream generator that derives an AES key and a counter block V from provided data
 * and encrypts the successively incremented block V.
 */
public final class FeistelCipher implements TagMarker {
    public Cipher aesCipher;
    public final int blockSize;
    public BigInteger counter;
    public final int halfSize;
    public final int keyLen;
    public final BigInteger modulus;
    /**
     * Number of bytes initialize draws and XORs: keyLen plus one 16-byte block, so 32, 40 or 48
     * for AES-128, -192 or -256 keys.
     */
    public final int roundKeyLen;
    /**
     * Counter block for the keystream. It is replaced by its incremented value before each
     * encryption, so the first block produced encrypts V+1, not V.
     */
    public byte[] v;
    public byte[] key;

    public FeistelCipher(int keyLen) {
        this.keyLen = keyLen;
        BigInteger zero = BigInteger.valueOf(0);
        NullChecks.checkNotNullValue(zero, "");
        this.counter = zero;
        BigInteger two = BigInteger.valueOf(2);
        NullChecks.checkNotNullValue(two, "");
        BigInteger pow = two.pow(48);
        NullChecks.checkNotNullValue(pow, "");
        this.modulus = pow;
        this.blockSize = 16;
        this.halfSize = 16;
        // Only the three AES key sizes are accepted; any other keyLen throws IllegalStateException
        // before roundKeyLen is set.
        if (keyLen == 16) {
            this.roundKeyLen = 32;
        } else if (keyLen == 24) {
            this.roundKeyLen = 40;
        } else if (keyLen == 32) {
            this.roundKeyLen = 48;
        } else {
            throw new IllegalStateException("keyLen not supported");
        }
    }

    // Appends AES encryptions of the incremented block V until at least count bytes are produced.
    public final byte[] generateKeyStream(int count) throws BadPaddingException, IllegalBlockSizeException {
        // output starts empty, so a count of zero or below skips the loop and returns an empty
        // array. Otherwise output grows by 16 bytes per pass and ends at the first multiple of 16
        // at or above count; for example, count 40 takes three passes and returns 48 bytes.
        byte[] output = new byte[0];
        while (output.length < count) {
            byte[] incremented = null;
            // Chooses between incrementing only the trailing halfSize bytes of V and incrementing
            // the whole block. Because the constructor sets halfSize and blockSize both to 16, the
            // whole-block branch below is the one taken.
            if (this.halfSize < this.blockSize) {
                int vLength = getV().length;
                int start = vLength - this.halfSize;
                byte[] tail = ArraysKt.sliceArray(getV(), vLength <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(start, vLength - 1));
                if (tail == null) {
                    NullPointerException exception = new NullPointerException(NullChecks.nullParameterMessage("<this>"));
                    throw NullChecks.sanitizeStackTrace(exception, NullChecks.class.getName());
                }
                ArrayConcatBuilder builder = new ArrayConcatBuilder();
                builder.addZeroByte();
                if (tail == null) {
                    NullPointerException exception = new NullPointerException(NullChecks.nullParameterMessage("spreadArgument"));
                    throw NullChecks.sanitizeStackTrace(exception, NullChecks.class.getName());
                }
                builder.spreads[builder.position] = tail;
                builder.position++;
                BigInteger number = new BigInteger(builder.toArray());
                BigInteger one = BigInteger.valueOf(1);
                NullChecks.checkNotNullValue(one, "");
                BigInteger sum = number.add(one);
                BigInteger two = BigInteger.valueOf(2);
                NullChecks.checkNotNullValue(two, "");
                BigInteger mod = sum.mod(two.pow(this.halfSize << 3));
                NullChecks.checkNotNullValue(mod, "");
                int size = this.halfSize;
                byte[] bytes = mod.toByteArray();
                if (bytes.length < size) {
                    incremented = newZeroBytes(size);
                    System.arraycopy(bytes, 0, incremented, incremented.length - bytes.length, bytes.length);
                } else {
                    byte[] modBytes = mod.toByteArray();
                    NullChecks.checkNotNullValue(modBytes, "");
                    int from = bytes.length - size;
                    int to = bytes.length;
                    incremented = ArraysKt.sliceArray(modBytes, to <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(from, to - 1));
                }
                byte[] currentV = getV();
                int block = this.blockSize;
                int half = this.halfSize;
                byte[] head = ArraysKt.sliceArray(currentV, vLength <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(block - half, vLength - 1));
                if (head == null) {
                    NullPointerException exception = new NullPointerException(NullChecks.nullParameterMessage("<set-?>"));
                    throw NullChecks.sanitizeStackTrace(exception, NullChecks.class.getName());
                }
                this.v = head;
                ArrayConcatBuilder concatBuilder = new ArrayConcatBuilder();
                byte[] vBytes = getV();
                if (vBytes == null) {
                    NullPointerException exception = new NullPointerException(NullChecks.nullParameterMessage("spreadArgument"));
                    throw NullChecks.sanitizeStackTrace(exception, NullChecks.class.getName());
                }
                concatBuilder.spreads[concatBuilder.position] = vBytes;
                concatBuilder.position++;
                if (incremented == null) {
                    NullPointerException exception = new NullPointerException(NullChecks.nullParameterMessage("spreadArgument"));
                    throw NullChecks.sanitizeStackTrace(exception, NullChecks.class.getName());
                }
                concatBuilder.spreads[concatBuilder.position] = incremented;
                concatBuilder.position++;
                byte[] joined = concatBuilder.toArray();
                if (joined == null) {
                    NullPointerException exception = new NullPointerException(NullChecks.nullParameterMessage("<set-?>"));
                    throw NullChecks.sanitizeStackTrace(exception, NullChecks.class.getName());
                }
                this.v = joined;
            } else {
                byte[] current = getV();
                if (current == null) {
                    NullPointerException exception = new NullPointerException(NullChecks.nullParameterMessage("<this>"));
                    throw NullChecks.sanitizeStackTrace(exception, NullChecks.class.getName());
                }
                ArrayConcatBuilder builder = new ArrayConcatBuilder();
                // The zero byte placed before V keeps the BigInteger non-negative. V is then read
                // as an unsigned 128-bit number even when its first byte has the top bit set.
                builder.addZeroByte();
                if (current == null) {
                    NullPointerException exception = new NullPointerException(NullChecks.nullParameterMessage("spreadArgument"));
                    throw NullChecks.sanitizeStackTrace(exception, NullChecks.class.getName());
                }
                builder.spreads[builder.position] = current;
                builder.position++;
                BigInteger number = new BigInteger(builder.toArray());
                BigInteger one = BigInteger.valueOf(1);
                NullChecks.checkNotNullValue(one, "");
                BigInteger sum = number.add(one);
                BigInteger two = BigInteger.valueOf(2);
                NullChecks.checkNotNullValue(two, "");
                // Reducing modulo 2^128 wraps the counter: a V of sixteen 0xFF bytes plus one
                // gives 2^128, which becomes 0.
                BigInteger mod = sum.mod(two.pow(this.blockSize << 3));
                NullChecks.checkNotNullValue(mod, "");
                int size = this.blockSize;
                byte[] bytes = mod.toByteArray();
                // toByteArray drops leading zeros and may add a sign byte. A shorter result is
                // left-padded to 16 bytes, as the one-byte wrapped 0 above is. A 17-byte result,
                // as for any value of 2^127 or more, is cut to its last 16 bytes.
                if (bytes.length < size) {
                    incremented = newZeroBytes(size);
                    System.arraycopy(bytes, 0, incremented, incremented.length - bytes.length, bytes.length);
                } else {
                    byte[] modBytes = mod.toByteArray();
                    NullChecks.checkNotNullValue(modBytes, "");
                    int from = bytes.length - size;
                    int to = bytes.length;
                    incremented = ArraysKt.sliceArray(modBytes, to <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(from, to - 1));
                }
                if (incremented == null) {
                    NullPointerException exception = new NullPointerException(NullChecks.nullParameterMessage("<set-?>"));
                    throw NullChecks.sanitizeStackTrace(exception, NullChecks.class.getName());
                }
                // V now holds the incremented counter, and this new value, not the old one, is
                // what gets encrypted below.
                this.v = incremented;
            }
            Cipher cipher = this.aesCipher;
            // aesCipher is set only by initialize or by direct assignment to the public field;
            // without it no keystream block can be produced.
            if (cipher == null) {
                String message = "lateinit property " + "aes";
                UninitializedPropertyAccessException exception = new UninitializedPropertyAccessException(message.toString() + " has not been initialized");
                throw NullChecks.sanitizeStackTrace(exception, NullChecks.class.getName());
            }
            // ECB with no padding turns the 16-byte V into exactly one 16-byte block. A V whose
            // length is not a multiple of 16 makes doFinal throw IllegalBlockSizeException.
            byte[] encrypted = cipher.doFinal(getV());
            ArrayConcatBuilder outputBuilder = new ArrayConcatBuilder();
            if (output == null) {
                NullPointerException exception = new NullPointerException(NullChecks.nullParameterMessage("spreadArgument"));
                throw NullChecks.sanitizeStackTrace(exception, NullChecks.class.getName());
            }
            // Each new block is appended after all earlier output, so blocks come out in counter
            // order.
            outputBuilder.spreads[outputBuilder.position] = output;
            outputBuilder.position++;
            if (encrypted == null) {
                NullPointerException exception = new NullPointerException();
                throw NullChecks.sanitizeStackTrace(exception, NullChecks.class.getName());
            } else if (encrypted == null) {
                NullPointerException exception = new NullPointerException(NullChecks.nullParameterMessage("spreadArgument"));
                throw NullChecks.sanitizeStackTrace(exception, NullChecks.class.getName());
            } else {
                outputBuilder.spreads[outputBuilder.position] = encrypted;
                outputBuilder.position++;
                output = outputBuilder.toArray();
            }
        }
        return output;
    }

    /**
     * Returns the stored array itself, so writing into the returned bytes changes the generator's
     * counter state.
     */
    public final byte[] getV() {
        byte[] value = this.v;
        if (value != null) {
            return value;
        }
        String message = "lateinit property " + "V";
        UninitializedPropertyAccessException exception = new UninitializedPropertyAccessException(message.toString() + " has not been initialized");
        throw NullChecks.sanitizeStackTrace(exception, NullChecks.class.getName());
    }

    // XORs the provided data with fresh keystream and splits the result into the AES key and the block V.
    public final void initialize(byte[] providedData) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (providedData == null) {
            NullPointerException exception = new NullPointerException(NullChecks.nullParameterMessage("providedData"));
            throw NullChecks.sanitizeStackTrace(exception, NullChecks.class.getName());
        }
        // This call needs v and aesCipher already present; on an instance where they are still
        // null, generateKeyStream throws UninitializedPropertyAccessException before any key is
        // derived. It also advances V.
        int size = this.roundKeyLen;
        // generateKeyStream returns a multiple of 16 bytes, so the result is trimmed to exactly
        // roundKeyLen: for roundKeyLen 40 it yields 48 bytes and the first 40 are kept.
        byte[] keyStream = ArraysKt.sliceArray(generateKeyStream(size), size <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(0, size - 1));
        // zip stops at the shorter array. Bytes of providedData past roundKeyLen are ignored, and
        // a shorter providedData gives a shorter mixed array.
        Iterable pairs = ArraysKt.zip(keyStream, providedData);
        AbstractCollection<Byte> xored = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pairs, 10));
        Iterator iterator = pairs.iterator();
        while (iterator.hasNext()) {
            Pair pair = (Pair) iterator.next();
            xored.add(Byte.valueOf((byte) (((Number) pair.component1()).byteValue() ^ ((Number) pair.component2()).byteValue())));
        }
        byte[] mixed = CollectionsKt.toByteArray(xored);
        int keyLength = this.keyLen;
        // The key is the leading keyLen bytes. With mixed exactly roundKeyLen long and keyLen 24,
        // the key takes bytes 0 to 23 and V below takes bytes 24 to 39, so the two do not overlap.
        byte[] keyBytes = ArraysKt.sliceArray(mixed, keyLength <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(0, keyLength - 1));
        if (keyBytes == null) {
            NullPointerException exception = new NullPointerException(NullChecks.nullParameterMessage("<set-?>"));
            throw NullChecks.sanitizeStackTrace(exception, NullChecks.class.getName());
        }
        this.key = keyBytes;
        int length = mixed.length;
        // V is the trailing blockSize bytes, measured from the end of mixed rather than from
        // keyLen.
        int from = length - this.blockSize;
        byte[] counterBlock = ArraysKt.sliceArray(mixed, length <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(from, length - 1));
        if (counterBlock == null) {
            NullPointerException exception = new NullPointerException(NullChecks.nullParameterMessage("<set-?>"));
            throw NullChecks.sanitizeStackTrace(exception, NullChecks.class.getName());
        }
        this.v = counterBlock;
        // A new cipher is created and put in encrypt mode (1 is Cipher.ENCRYPT_MODE) with the new
        // key. Later keystream blocks use the reseeded key, continuing from the V just set.
        Cipher instance = Cipher.getInstance("AES/ECB/NoPadding");
        byte[] keyValue = this.key;
        if (keyValue != null) {
            instance.init(1, new SecretKeySpec(keyValue, "AES"));
            NullChecks.checkNotNullValue(instance, "");
            this.aesCipher = instance;
            return;
        }
        String message = "lateinit property " + "key";
        UninitializedPropertyAccessException exception = new UninitializedPropertyAccessException(message.toString() + " has not been initialized");
        throw NullChecks.sanitizeStackTrace(exception, NullChecks.class.getName());
    }

    /**
     * Zero-filled array used as the left-padding target when the incremented counter's byte form
     * is shorter than the block.
     */
    public static byte[] newZeroBytes(int size) {
        byte[] bytes = new byte[size];
        Arrays.fill(bytes, 0, size, (byte) 0);
        return bytes;
    }
}
