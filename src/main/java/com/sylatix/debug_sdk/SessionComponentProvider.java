package com.sylatix.debug_sdk;

import common.DependencyProvider;
import o.Provider2;
import common.ProviderFactory;

/**
 * Builds a new DebugSessionManager on every get(), pulling each dependency from its provider at
 * that moment.
 */
public final class SessionComponentProvider implements ProviderFactory {
    public final Provider2 createSessionUseCase;
    public final Provider2 getCertificateExistsUseCaseProvider;
    public final Provider2 saveDebugFileUseCaseProvider;
    public final Provider2 listUseCaseProvider;
    public final Provider2 sizeProvider;
    public final Provider2 issueUseCaseProvider;
    public final Provider2 challengeExistsUseCaseProvider;
    public final Provider2 issueSubmitUseCaseProvider;
    public final Provider2 doesStaleSessionsExistUseCase;
    public final Provider2 sizeFromChallengeUseCaseProvider;
    public final Provider2 challengeEncryptionUseCaseProvider;

    public SessionComponentProvider(DependencyProvider challengeExistsUseCaseProvider, DependencyProvider challengeEncryptionUseCaseProvider, DependencyProvider listUseCaseProvider, DependencyProvider sizeFromChallengeUseCaseProvider, DependencyProvider sizeProvider, DependencyProvider saveDebugFileUseCaseProvider, DependencyProvider createSessionUseCase, DependencyProvider doesStaleSessionsExistUseCase, DependencyProvider issueSubmitUseCaseProvider, DependencyProvider issueUseCaseProvider, DependencyProvider getCertificateExistsUseCaseProvider) {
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

    @Override // common.ProviderFactory
    public final Object get() {
        // Some field names do not match what they yield. listUseCaseProvider gives
        // GetFinishedSessionsUseCase, sizeFromChallengeUseCaseProvider gives DeleteSessionUseCase,
        // and sizeProvider gives GetFilesToUploadUseCase. Arguments follow DebugSessionManager's
        // parameter order, and a provider yielding the wrong type fails here with
        // ClassCastException.
        return new DebugSessionManager((ChallengeSessionExistsUseCase) this.challengeExistsUseCaseProvider.get(), (ChallengeEncryptionUseCase) this.challengeEncryptionUseCaseProvider.get(), (GetFinishedSessionsUseCase) this.listUseCaseProvider.get(), (DeleteSessionUseCase) this.sizeFromChallengeUseCaseProvider.get(), (GetFilesToUploadUseCase) this.sizeProvider.get(), (UpdateFileStatusUseCase) this.saveDebugFileUseCaseProvider.get(), (CompletableDebugUseCase) this.createSessionUseCase.get(), (StaleSessionsUseCase) this.doesStaleSessionsExistUseCase.get(), (IssueSubmitUseCase) this.issueSubmitUseCaseProvider.get(), (IssueSessionUseCase) this.issueUseCaseProvider.get(), (CertificateExistsUseCase) this.getCertificateExistsUseCaseProvider.get());
    }
}
