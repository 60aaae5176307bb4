/*
 * Turns two Base64url strings into parsed component data through a lazy RxJava chain: fetchData
 * decodes the components and key into a string pair, FernetDecryptFunction decrypts the first with
 * the second and Base64-decodes the plaintext, and a PayloadParser bound to this codec maps that
 * result. readInt separately reads one four-byte int from a byte array by int index.
 */
package com.sylatix.interleave;

import com.sylatix.core.extensions.Base64Helper;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.Pair;
import kotlin.TuplesKt;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import o.AssemblyHooks;
import o.ByteArrays;
import o.NullChecks;

/**
 * Decodes and decrypts components with a key.
 */
public final class ComponentCodec {
    /**
     * Reads the big-endian int stored at int position {@code i} of the array.
     */
    public static final int readInt(ComponentCodec this$0, byte[] $this$readInt, int i) {
        // Int slot i spans bytes 4*i up to 4*(i+1), exclusive; for i = 2 that is bytes 8 through
        // 11.
        int index = i << 2;
        int endExclusive = ((i + 1) << 2);
        if ($this$readInt == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("<this>")), NullChecks.class.getName());
        }
        ByteArrays.valueOf(endExclusive, $this$readInt.length);
        byte[] copyOfRange = Arrays.copyOfRange($this$readInt, index, endExclusive);
        NullChecks.valueOf(copyOfRange, "");
        // ByteBuffer is big-endian by default, so the bytes 00 00 01 02 read as 258.
        return ByteBuffer.wrap(copyOfRange).getInt();
    }

    /**
     * Decodes the Base64 [components] and [key] and decrypts the components
     * with the key.
     *
     * @param components the components to decrypt
     * @param key the key to decrypt with
     * @return the Single
     */
    public final Single decryptComponents(String components, String key) {
        // Nulls are rejected at call time, before the chain is built.
        if (components == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("components")), NullChecks.class.getName());
        }
        if (key == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("key")), NullChecks.class.getName());
        }
        // fromCallable defers decoding until subscription, so a decoding failure reaches the
        // subscriber as an error instead of being thrown here; each subscription decodes again.
        Single fetchData = Single.fromCallable((Callable<Pair>) () -> fetchData(this, components, key));
        FernetDecryptFunction fernetDecryptFunction = FernetDecryptFunction.INSTANCE;
        Objects.requireNonNull(fernetDecryptFunction, "mapper is null");
        Single map = new SingleMap(fetchData, fernetDecryptFunction);
        // An installed assembly hook may replace the new Single, and its result is used from then
        // on.
        Function onSingleCreate = AssemblyHooks.valueOf.onSingleAssembly;
        if (onSingleCreate != null) {
            map = (Single) AssemblyHooks.valueOf.values(onSingleCreate, map);
        }
        PayloadParser payloadParser = new PayloadParser(this);
        Objects.requireNonNull(payloadParser, "mapper is null");
        Single map2 = new SingleMap(map, payloadParser);
        Function onSingleCreate2 = AssemblyHooks.valueOf.onSingleAssembly;
        if (onSingleCreate2 != null) {
            map2 = (Single) AssemblyHooks.valueOf.values(onSingleCreate2, map2);
        }
        NullChecks.valueOf(map2, "");
        return map2;
    }

    /**
     * Returns (decoded components, decoded key) in that order, which FernetDecryptFunction relies
     * on when it takes the second value as the Fernet key.
     */
    public static final Pair fetchData(ComponentCodec this$0, String components, String key) {
        if (this$0 == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("this$0")), NullChecks.class.getName());
        }
        if (components == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("$components")), NullChecks.class.getName());
        }
        if (key == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("$key")), NullChecks.class.getName());
        }
        return TuplesKt.to(Base64Helper.INSTANCE.b64UrlDecodeToString(components), Base64Helper.INSTANCE.b64UrlDecodeToString(key));
    }
}
