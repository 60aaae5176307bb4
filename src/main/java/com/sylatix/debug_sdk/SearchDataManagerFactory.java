/*
 * Dagger factory that assembles a SearchDataManager. get asks each of its seven dependency
 * providers for a value, checks the results for null in a fixed order and builds a
 * DebugSearchDataManager from them. Each call to get requests values from every provider again, so
 * whether instances are shared depends on how those providers are scoped.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.domain.manager.SearchDataManager;

import dagger.internal.Factory;
import javax.inject.Provider;
import o.NullChecks;

public final class SearchDataManagerFactory implements Factory {
    /**
     * Field names differ from the types get casts to: debugDataDirectoryUseCase must supply a
     * GetDirectoryUseCase, certificateUseCase a CertificateExistsUseCase and
     * deleteDebugDataUseCase a ClearStorageUseCase, or get fails with a ClassCastException.
     */
    public final Provider debugDataDirectoryUseCase;
    public final Provider certificateUseCase;
    public final Provider saveDebugFileUseCase;
    public final Provider createSessionUseCase;
    public final Provider updateSessionStatusUseCase;
    public final Provider deleteDebugDataUseCase;
    public final EmptyHolder module;
    public final Provider uploadManager;

    /**
     * All parameters after module are raw Provider, so the compiler cannot catch two swapped
     * arguments; callers must follow this exact order.
     */
    public SearchDataManagerFactory(EmptyHolder module, Provider debugDataDirectoryUseCase, Provider certificateUseCase, Provider saveDebugFileUseCase, Provider createSessionUseCase, Provider updateSessionStatusUseCase, Provider deleteDebugDataUseCase, Provider uploadManager) {
        this.module = module;
        this.debugDataDirectoryUseCase = debugDataDirectoryUseCase;
        this.certificateUseCase = certificateUseCase;
        this.saveDebugFileUseCase = saveDebugFileUseCase;
        this.createSessionUseCase = createSessionUseCase;
        this.updateSessionStatusUseCase = updateSessionStatusUseCase;
        this.deleteDebugDataUseCase = deleteDebugDataUseCase;
        this.uploadManager = uploadManager;
    }

    @Override
    public final Object get() {
        // Every provider is queried before any null check, so all seven dependencies are created
        // even when an earlier one turns out null.
        GetDirectoryUseCase getDirectoryUseCase = (GetDirectoryUseCase) this.debugDataDirectoryUseCase.get();
        CertificateExistsUseCase certificateExistsUseCase = (CertificateExistsUseCase) this.certificateUseCase.get();
        SaveDebugFileUseCase saveDebugFileUseCase = (SaveDebugFileUseCase) this.saveDebugFileUseCase.get();
        CreateSessionUseCase createSessionUseCase = (CreateSessionUseCase) this.createSessionUseCase.get();
        UpdateSessionStatusUseCase updateSessionStatusUseCase = (UpdateSessionStatusUseCase) this.updateSessionStatusUseCase.get();
        ClearStorageUseCase clearStorageUseCase = (ClearStorageUseCase) this.deleteDebugDataUseCase.get();
        UploadManager uploadManager = (UploadManager) this.uploadManager.get();
        // Checks run in constructor order and the first null wins; messages use the manager's
        // parameter names, e.g. a null ClearStorageUseCase is reported as deleteDebugDataUseCase.
        if (getDirectoryUseCase == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("getDebugDataDirectoryUseCase")), NullChecks.class.getName());
        } else if (certificateExistsUseCase == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("getCertificateUseCase")), NullChecks.class.getName());
        } else if (saveDebugFileUseCase == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("saveDebugFileUseCase")), NullChecks.class.getName());
        } else if (createSessionUseCase == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("createSessionUseCase")), NullChecks.class.getName());
        } else if (updateSessionStatusUseCase == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("updateSessionStatusUseCase")), NullChecks.class.getName());
        } else if (clearStorageUseCase == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("deleteDebugDataUseCase")), NullChecks.class.getName());
        } else if (uploadManager != null) {
            // uploadManager is the last check, so reaching here means all seven are non-null; the
            // result is typed as SearchDataManager.
            return (SearchDataManager) new DebugSearchDataManager(getDirectoryUseCase, certificateExistsUseCase, saveDebugFileUseCase, createSessionUseCase, updateSessionStatusUseCase, clearStorageUseCase, uploadManager);
        } else {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("uploadManager")), NullChecks.class.getName());
        }
    }
}
