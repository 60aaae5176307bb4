/*
 * Assembles a DebugSessionManager from eleven injected use-case providers, calling each provider's
 * get() once per build, so every get() yields a new manager with freshly requested dependencies.
 * Argument positions are what matter: each provider's result is cast to the type the manager
 * expects at that position, and the casts, not the field names, decide what each provider must
 * return.
 */
package com.sylatix.debug_sdk;

import javax.inject.Provider;

public final class SessionComponentProvider implements Provider {
    public final Provider createSessionUseCase;
    public final Provider getCertificateExistsUseCaseProvider;
    public final Provider saveDebugFileUseCaseProvider;
    public final Provider listUseCaseProvider;
    public final Provider sizeProvider;
    public final Provider issueUseCaseProvider;
    public final Provider challengeExistsUseCaseProvider;
    public final Provider issueSubmitUseCaseProvider;
    public final Provider doesStaleSessionsExistUseCase;
    public final Provider sizeFromChallengeUseCaseProvider;
    public final Provider challengeEncryptionUseCaseProvider;

    /**
     * Parameters are stored one-to-one, and their order is the order in which get() passes results
     * to the manager.
     */
    public SessionComponentProvider(Provider challengeExistsUseCaseProvider, Provider challengeEncryptionUseCaseProvider, Provider listUseCaseProvider, Provider sizeFromChallengeUseCaseProvider, Provider sizeProvider, Provider saveDebugFileUseCaseProvider, Provider createSessionUseCase, Provider doesStaleSessionsExistUseCase, Provider issueSubmitUseCaseProvider, Provider issueUseCaseProvider, Provider getCertificateExistsUseCaseProvider) {
        this.challengeExistsUseCaseProvider = challengeExistsUseCaseProvider;
        this.challengeEncryptionUseCaseProvider = challengeEncryptionUseCaseProvider;
        this.listUseCaseProvider = listUseCaseProvider;
        this.sizeFromChallengeUseCaseProvider = sizeFromChallengeUseCaseProvider;
        this.sizeProvider = sizeProvider;
        this.saveDebugFileUseCaseProvider = saveDebugFileUseCaseProvider;
        this.createSessionUseCase = createSessionUseCase;
        this.doesStaleSessionsExistUseCase = doesStaleSessionsExistUseCase;
        this.issueSubmitUseCaseProvider = issueSubmitUseCaseProvider;
        this.issueUseCaseProvider = issueUseCaseProvider;
        this.getCertificateExistsUseCaseProvider = getCertificateExistsUseCaseProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // The casts fix the pairing: for example sizeFromChallengeUseCaseProvider must yield a
        // DeleteSessionUseCase, sizeProvider a GetFilesToUploadUseCase,
        // saveDebugFileUseCaseProvider an UpdateFileStatusUseCase and createSessionUseCase a
        // CompletableDebugUseCase; a provider returning anything else fails with
        // ClassCastException here.
        return new DebugSessionManager((ChallengeSessionExistsUseCase) this.challengeExistsUseCaseProvider.get(), (ChallengeEncryptionUseCase) this.challengeEncryptionUseCaseProvider.get(), (GetFinishedSessionsUseCase) this.listUseCaseProvider.get(), (DeleteSessionUseCase) this.sizeFromChallengeUseCaseProvider.get(), (GetFilesToUploadUseCase) this.sizeProvider.get(), (UpdateFileStatusUseCase) this.saveDebugFileUseCaseProvider.get(), (CompletableDebugUseCase) this.createSessionUseCase.get(), (StaleSessionsUseCase) this.doesStaleSessionsExistUseCase.get(), (IssueSubmitUseCase) this.issueSubmitUseCaseProvider.get(), (IssueSessionUseCase) this.issueUseCaseProvider.get(), (CertificateExistsUseCase) this.getCertificateExistsUseCaseProvider.get());
    }
}
