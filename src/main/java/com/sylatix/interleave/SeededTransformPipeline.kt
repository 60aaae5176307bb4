/*
 * Builds lazy RxJava Single chains and a matrix transform. createSeededSamples and
 * createSeededVectors start from a FeistelCipher seeded with the entropy bytes on subscription.
 * The first maps it through wrapping, Gaussian spec and noise stages, and the second through
 * random source and token pair stages. After each SingleMap is built, a global single assembly
 * hook, when one is set, replaces it through applyHook. transformAsync defers transform, which
 * encodes rows with MatrixInterleaver and can then clamp, rescale and floor the result.
 */
package com.sylatix.interleave

import java.util.NoSuchElementException
import java.util.Objects
import kotlin.math.floor

import o.AssemblyHooks
import io.reactivex.rxjava3.internal.operators.single.SingleMap
import androidx.core.math.MathUtils
import io.reactivex.rxjava3.core.Single

object SeededTransformPipeline {

    /**
     * The cipher is built inside fromCallable, so seeding runs on subscription and any exception
     * from it reaches the subscriber as an error; baseSamples goes only to GaussianSpecFactory.
     */
    @JvmStatic
    fun createSeededSamples(
        baseSamples: Int,
        entropyIn: ByteArray
    ): Single<Any> {
        val cipherSingle = Single.fromCallable { newSeededCipher(16, entropyIn) }
        val wrapMapper = DataWrapperMapper.INSTANCE
        // requireNonNull throws NullPointerException with this message when the mapper is missing,
        // before the stage is built.
        Objects.requireNonNull(wrapMapper, "mapper is null")
        val wrapMapped = SingleMap(cipherSingle, wrapMapper)
        // The hook is read again for each stage, so each SingleMap is passed through it
        // separately; with no hook the stage is used as built.
        val wrapHook = AssemblyHooks.instance.singleAssemblyHook
        val wrapSingle = if (wrapHook != null) {
            AssemblyHooks.instance.applyHook(wrapHook, wrapMapped)
        } else {
            wrapMapped
        }
        val specMapper = GaussianSpecFactory(baseSamples)
        Objects.requireNonNull(specMapper, "mapper is null")
        val specMapped = SingleMap(wrapSingle, specMapper)
        val specHook = AssemblyHooks.instance.singleAssemblyHook
        val specSingle = if (specHook != null) {
            AssemblyHooks.instance.applyHook(specHook, specMapped)
        } else {
            specMapped
        }
        val noiseMapper = NoiseApplier.INSTANCE
        Objects.requireNonNull(noiseMapper, "mapper is null")
        val noiseMapped = SingleMap(specSingle, noiseMapper)
        val noiseHook = AssemblyHooks.instance.singleAssemblyHook
        return if (noiseHook != null) {
            AssemblyHooks.instance.applyHook(noiseHook, noiseMapped)
        } else {
            noiseMapped
        }
    }

    /**
     * Constructs the cipher with baseSamples and seeds it before returning, so callers never
     * receive an unseeded instance.
     */
    fun newSeededGenerator(
        baseSamples: Int,
        seed: ByteArray
    ): FeistelCipher {
        val generator = FeistelCipher(baseSamples)
        generator.instantiate(seed)
        return generator
    }

    /**
     * Has the same lazy shape as createSeededSamples: the generator is built on subscription,
     * mapped to a random source, then to token pairs using baseSamples, and each stage may be
     * hooked.
     */
    @JvmStatic
    fun createSeededVectors(
        baseSamples: Int,
        entropyIn: ByteArray
    ): Single<Any> {
        val generatorSingle = Single.fromCallable { newSeededGenerator(16, entropyIn) }
        val sourceMapper = RandomSourceMapper.INSTANCE
        Objects.requireNonNull(sourceMapper, "mapper is null")
        val sourceMapped = SingleMap(generatorSingle, sourceMapper)
        val sourceHook = AssemblyHooks.instance.singleAssemblyHook
        val sourceSingle = if (sourceHook != null) AssemblyHooks.instance.applyHook(sourceHook, sourceMapped) else sourceMapped
        val pairMapper = TokenPairFunction(baseSamples)
        Objects.requireNonNull(pairMapper, "mapper is null")
        val pairMapped = SingleMap(sourceSingle, pairMapper)
        val pairHook = AssemblyHooks.instance.singleAssemblyHook
        return if (pairHook != null) AssemblyHooks.instance.applyHook(pairHook, pairMapped) else pairMapped
    }

    /**
     * Wraps transform in fromCallable so it runs on subscription; an empty xB or a failure while
     * encoding arrives as an onError signal, not as a thrown exception.
     */
    @JvmStatic
    fun transformAsync(
        xB: Array<DoubleArray>,
        tokenizerParams: TokenizerParams,
        xNb: DoubleArray,
        discretizeParams: DiscretizerParams?
    ): Single<Array<DoubleArray>> {
        return Single.fromCallable { transform(xB, tokenizerParams, xNb, discretizeParams) }
    }

    private fun transform(
        input: Array<DoubleArray>,
        params: TokenizerParams,
        permute: DoubleArray,
        discretizeParams: DiscretizerParams?
    ): Array<DoubleArray> {
        // An input with zero rows is rejected before any tokenizer is built.
        if (input.isEmpty()) throw NoSuchElementException("Array is empty.")

        val m = input.size

        // TokenizerParams fields map directly to MatrixInterleaver constructor args
        val tokenizer = MatrixInterleaver(
            params.dimIn,
            params.dimNb,
            params.dimOut,
            params.permuteIn,
            params.permuteOut,
            params.normIn,
            params.normOut
        )

        // The permute vector is repeated once per input row.
        var result = tokenizer.encode(input, MatrixOps.repeat(permute, m))

        // Without discretizer params, the encoded matrix is returned unchanged.
        if (discretizeParams != null) {
            // Rescaling reads its bounds and range ends from this object, while the clamp below
            // reads min and max directly; with min 0 and max 10, for example, 12 becomes 10 and -3
            // becomes 0.
            val bounds = DiscretizerBounds(
                discretizeParams.min,
                discretizeParams.max,
                discretizeParams.discretizerRange
            )

            // 1. Clamp every value to [min, max]
            val clamped = result.map { row ->
                row.map { value -> MathUtils.clamp(value, discretizeParams.min, discretizeParams.max) }.toDoubleArray()
            }.toTypedArray()
            // 2. Rescale from [low, high] to [rangeMin, rangeMax]
            val scaled = MatrixOps.applyScalar(
                MatrixOps.applyScalar(
                    MatrixOps.applyScalar(
                        MatrixOps.applyScalar(clamped, bounds.lowerBound, DoubleSubtractor),
                        bounds.upperBound - bounds.lowerBound, DoubleDivider
                    ),
                    bounds.rangeMax - bounds.rangeMin, DoubleMultiplier
                ),
                bounds.rangeMin, DoubleAdder
            )
            // 3. Floor to whole values
            result = scaled
                .map { row ->
                    row.map { value -> floor(value) }.toDoubleArray()
                }
                .toTypedArray()
        }

        // When discretizing, values reach this point floored toward negative infinity, so a scaled
        // 37.9 becomes 37 and -0.5 becomes -1.
        return result
    }

    /**
     * Creates a [FeistelCipher] of the given size and seeds it with [seed]
     * via [FeistelCipher.instantiate].
     */
    private fun newSeededCipher(size: Int, seed: ByteArray): FeistelCipher {
        // Seeding through instantiate comes right after construction, so the Single emits a ready
        // cipher; the only caller passes 16 as the size.
        val cipher = FeistelCipher(size)
        cipher.instantiate(seed)
        return cipher
    }
}
