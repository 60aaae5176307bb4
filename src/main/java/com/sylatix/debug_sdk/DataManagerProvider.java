/*
 * Builds a DebugDataManager from nine injected providers: get pulls one value from each, checks
 * that none is null, requires the debug mode to be the enabled variant and returns a new manager.
 * Every call to get repeats all nine provider calls and creates a new instance, so any sharing of
 * the use cases depends on how those providers are scoped.
 */
package com.sylatix.debug_sdk;

import android.content.Context;

import com.sylatix.debug_sdk.domain.manager.DataManager;
import com.sylatix.debug_sdk.util.DebugMode;

import javax.inject.Provider;
import common.Preconditions;

public final class DataManagerProvider implements Provider {
    public final EmptyHolder debugSdkComponent;
    public final Provider debugModeProvider;
    public final Provider directoryUseCaseProvider;
    public final Provider certificateUseCaseProvider;
    public final Provider saveDebugFileUseCaseProvider;
    public final Provider createSessionUseCaseProvider;
    public final Provider updateSessionStatusUseCaseProvider;
    public final Provider clearStorageUseCaseProvider;
    public final Provider uploadManagerProvider;
    public final Provider contextProvider;

    /**
     * Providers are stored as given and nothing is resolved here, so construction makes no
     * provider calls and the order of wiring does not matter.
     */
    public DataManagerProvider(EmptyHolder debugSdkComponent, Provider debugModeProvider,
            Provider directoryUseCaseProvider, Provider certificateUseCaseProvider,
            Provider saveDebugFileUseCaseProvider, Provider createSessionUseCaseProvider,
            Provider updateSessionStatusUseCaseProvider, Provider clearStorageUseCaseProvider,
            Provider uploadManagerProvider, Provider contextProvider) {
        this.debugSdkComponent = debugSdkComponent;
        this.debugModeProvider = debugModeProvider;
        this.directoryUseCaseProvider = directoryUseCaseProvider;
        this.certificateUseCaseProvider = certificateUseCaseProvider;
        this.saveDebugFileUseCaseProvider = saveDebugFileUseCaseProvider;
        this.createSessionUseCaseProvider = createSessionUseCaseProvider;
        this.updateSessionStatusUseCaseProvider = updateSessionStatusUseCaseProvider;
        this.clearStorageUseCaseProvider = clearStorageUseCaseProvider;
        this.uploadManagerProvider = uploadManagerProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // All nine values are fetched before any null check, so every provider is invoked even
        // when an earlier one yields null; each cast throws ClassCastException if a binding
        // supplies another type.
        DebugMode debugMode = (DebugMode) this.debugModeProvider.get();
        GetDirectoryUseCase getDirectoryUseCase = (GetDirectoryUseCase) this.directoryUseCaseProvider.get();
        CertificateExistsUseCase certificateExistsUseCase = (CertificateExistsUseCase) this.certificateUseCaseProvider.get();
        SaveDebugFileUseCase saveDebugFileUseCase = (SaveDebugFileUseCase) this.saveDebugFileUseCaseProvider.get();
        CreateSessionUseCase createSessionUseCase = (CreateSessionUseCase) this.createSessionUseCaseProvider.get();
        UpdateSessionStatusUseCase updateSessionStatusUseCase = (UpdateSessionStatusUseCase) this.updateSessionStatusUseCaseProvider.get();
        ClearStorageUseCase clearStorageUseCase = (ClearStorageUseCase) this.clearStorageUseCaseProvider.get();
        UploadManager uploadManager = (UploadManager) this.uploadManagerProvider.get();
        Context context = (Context) this.contextProvider.get();
        if (debugMode == null) {
            Preconditions.throwParameterIsNullException("debugMode");
        }
        if (getDirectoryUseCase == null) {
            Preconditions.throwParameterIsNullException("getDebugDataDirectoryUseCase");
        }
        if (certificateExistsUseCase == null) {
            // The reported names differ from the local variable names (getCertificateUseCase,
            // getDebugDataDirectoryUseCase, deleteDebugDataUseCase), so search for these strings
            // when tracing a reported null.
            Preconditions.throwParameterIsNullException("getCertificateUseCase");
        }
        if (saveDebugFileUseCase == null) {
            Preconditions.throwParameterIsNullException("saveDebugFileUseCase");
        }
        if (createSessionUseCase == null) {
            Preconditions.throwParameterIsNullException("createSessionUseCase");
        }
        if (updateSessionStatusUseCase == null) {
            Preconditions.throwParameterIsNullException("updateSessionStatusUseCase");
        }
        if (clearStorageUseCase == null) {
            Preconditions.throwParameterIsNullException("deleteDebugDataUseCase");
        }
        if (uploadManager == null) {
            Preconditions.throwParameterIsNullException("uploadManager");
        }
        if (context == null) {
            Preconditions.throwParameterIsNullException("context");
        }
        // This cast succeeds only for DebugMode.Enabled; any other mode throws ClassCastException
        // here and no manager is created.
        DebugMode.Enabled enabled = (DebugMode.Enabled) debugMode;
        // Arguments go in the order directory, certificate, save file, create session, update
        // status, clear storage, upload manager, context; keep this in step with
        // DebugDataManager's constructor when either changes.
        return (DataManager) new DebugDataManager(getDirectoryUseCase, certificateExistsUseCase, saveDebugFileUseCase, createSessionUseCase, updateSessionStatusUseCase, clearStorageUseCase, uploadManager, context);
    }
}
