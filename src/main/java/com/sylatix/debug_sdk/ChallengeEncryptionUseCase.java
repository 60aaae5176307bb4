/*
 * Encrypts the challenge text of a ChallengeBundle and hands the encoded token to a follow-up step
 * as one Completable. encryptPayloadAsync wraps the static encryptPayload in a Single and
 * flat-maps the token through TokenToListMapper, which also holds the use case and the bundle. The
 * Fernet instance comes from fernetLazy: FernetProvider builds it on first use, and later
 * encryptions reuse it.
 */
package com.sylatix.debug_sdk;

import com.sylatix.core.data.encryption.Fernet;
import com.sylatix.core.data.exception.EncryptionException;
import com.sylatix.core.data.usecase.UseCase;
import com.sylatix.core.extensions.Base64Helper;

import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.Lazy;
import kotlin.LazyKt;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import o.HeaderScrollingViewBehavior;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.rxjava3.core.Completable;
import o.values;
import o.NullChecks;

public final class ChallengeEncryptionUseCase implements UseCase.CompletableUseCase {
    public final DebugApiViewModel uploadRepository;
    public final DebugChallengeRepository challengeRepository;
    /**
     * Creation of the Fernet instance is deferred until the first encryption, so the constructor
     * does no cryptographic setup.
     */
    public final Lazy fernetLazy;

    public ChallengeEncryptionUseCase(DebugApiViewModel debugApiViewModel, DebugChallengeRepository debugChallengeRepository) {
        if (debugApiViewModel == null) {
            NullChecks.RemoteActionCompatParcelizer("uploadRepository");
        }
        if (debugChallengeRepository == null) {
            NullChecks.RemoteActionCompatParcelizer("challengeRepository");
        }
        this.uploadRepository = debugApiViewModel;
        this.challengeRepository = debugChallengeRepository;
        this.fernetLazy = LazyKt.lazy(new FernetProvider(this));
    }

    @Override
    public final Completable invoke(Object param) {
        // Any param that is not a ChallengeBundle fails here with ClassCastException.
        return encryptPayloadAsync((ChallengeBundle) param);
    }

    public final Completable encryptPayloadAsync(ChallengeBundle challengeBundle) {
        if (challengeBundle == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("param")), NullChecks.class.getName());
        }

        // fromCallable runs the encryption only when the Single is subscribed, and it turns an
        // EncryptionException into an error signal rather than a throw from this method.
        Single singleBase = Single.fromCallable((Callable<String>) () -> encryptPayload(this, challengeBundle));
        TokenToListMapper tokenToListMapper = new TokenToListMapper(this, challengeBundle);

        Objects.requireNonNull(tokenToListMapper, "mapper is null");
        // The Completable finishes only when the Completable that TokenToListMapper returns for
        // the token finishes; an encryption error skips the mapper.
        Completable result = new SingleFlatMapCompletable(singleBase, tokenToListMapper);
        // When the function stored in values.valueOf is non-null, the Completable is replaced by
        // what values.valueOf.values returns for it.
        Function defaultClock = values.valueOf.ActivityViewModelLazyKt$viewModels$1;
        if (defaultClock != null) {
            result = (Completable) values.valueOf.values(defaultClock, result);
        }
        NullChecks.valueOf(result, "");
        return result;
    }

    /**
     * Converts the challenge to bytes with the charset held in
     * HeaderScrollingViewBehavior.valueOf, encrypts them with the shared Fernet, and
     * Base64-URL-encodes the resulting token string.
     */
    public static final String encryptPayload(ChallengeEncryptionUseCase challengeEncryptionUseCase, ChallengeBundle challengeBundle) throws EncryptionException {
        if (challengeEncryptionUseCase == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("this$0")), NullChecks.class.getName());
        }
        if (challengeBundle == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("$param")), NullChecks.class.getName());
        }

        String challenge = challengeBundle.challengeData.challenge;
        Fernet fernet = (Fernet) challengeEncryptionUseCase.fernetLazy.getValue();
        if (challenge == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("<this>")), NullChecks.class.getName());
        }
        byte[] bytes = challenge.getBytes(HeaderScrollingViewBehavior.valueOf);
        NullChecks.valueOf(bytes, "");
        String encrypted = fernet.encrypt(bytes);
        return Base64Helper.INSTANCE.b64UrlEncode(encrypted);
    }
}
