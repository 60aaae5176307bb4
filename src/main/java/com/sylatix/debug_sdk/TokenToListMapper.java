/*
 * Rx Function that turns a token string into an upload Completable. It sends the ChallengeBundle's
 * data string with the token through the use case's DebugApiViewModel and debugApi.uploadData. If
 * the upload fails, ErrorToListMapper supplies a replacement. The result is wrapped in a
 * CompletablePeek carrying UploadErrorLogger and the isPhone callbacks, and the Completable is
 * returned to the caller rather than subscribed here.
 */
package com.sylatix.debug_sdk;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Function;
import o.DeviceProperties;
import o.isPhone;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.internal.operators.completable.CompletablePeek;
import o.values;
import o.zzfr;

public final class TokenToListMapper implements Function {
    public final ChallengeEncryptionUseCase source;
    public final ChallengeBundle fallbackSource;


    public TokenToListMapper(ChallengeEncryptionUseCase useCase, ChallengeBundle source) {
        this.source = useCase;
        this.fallbackSource = source;
    }

    @Override
    public final Object apply(Object t) {
        String str = (String) t;

        // Both fields are dereferenced before the null checks, so a null use case or bundle fails
        // here with a NullPointerException.
        DebugApiViewModel apiViewModel = this.source.uploadRepository;
        String data = this.fallbackSource.data;
        if (str == null) {
            throw zzfr.values(
                    new NullPointerException(),
                    zzfr.class.getName()
            );
        }
        // The data string is checked because it becomes the request body.
        if (data == null) {
            throw zzfr.values(
                    new NullPointerException(zzfr.HWType("data")),
                    zzfr.class.getName()
            );
        }
        if (str == null) {
            throw zzfr.values(
                    new NullPointerException(zzfr.HWType("token")),
                    zzfr.class.getName()
            );
        }

        DebugApiService debugApi = apiViewModel.debugApi;
        // With a null MediaType, OkHttp encodes the string as UTF-8 and the body carries no media
        // type. Completable.wrap adapts the CompletableSource from uploadData to a Completable.
        Completable uploadData = Completable.wrap(debugApi.uploadData(
                RequestBody.create(data, (MediaType) null),
                str
        ));
        if (uploadData == null) {
            throw zzfr.values(
                    new NullPointerException(zzfr.HWType("<this>")),
                    zzfr.class.getName()
            );
        }

        // If the upload signals an error, onErrorResumeNext passes the Throwable to
        // ErrorToListMapper, which is built on the same view model, and continues with the
        // CompletableSource it returns.
        ErrorToListMapper errorMapper = new ErrorToListMapper(apiViewModel);
        Objects.requireNonNull(errorMapper, "fallbackSupplier is null");
        Completable onErrorReturn = Completable.wrap(uploadData.onErrorResumeNext(errorMapper));

        // Apply the global assembly hook, if one is installed
        Function assemblyHook = values.valueOf.ActivityViewModelLazyKt$viewModels$1;
        // When the hook field is null, the resumed Completable is used unchanged.
        Completable assembled = assemblyHook != null
                ? (Completable) values.valueOf.values(assemblyHook, onErrorReturn)
                : onErrorReturn;

        zzfr.valueOf(assembled, "");

        // CompletablePeek receives the isPhone value and UploadErrorLogger. Each isPhone.values_3 entry is
        // passed twice, in the order CompletablePeek declares.
        UploadErrorLogger logger = UploadErrorLogger.INSTANCE;
        DeviceProperties retryPolicy = isPhone.RemoteActionCompatParcelizer();
        Action firstScheduler = isPhone.values_3;
        Action secondScheduler = isPhone.values_3;
        // In CompletablePeek's slot order, retryPolicy is the onSubscribe consumer and logger is
        // the onError consumer. The four actions fill onComplete, onTerminate, onAfterTerminate
        // and onDispose.
        Completable pipe = new CompletablePeek(assembled,
                retryPolicy,
                logger,
                firstScheduler,
                firstScheduler,
                secondScheduler,
                secondScheduler
        );

        zzfr.valueOf(pipe, "");

        return pipe;
    }
}
