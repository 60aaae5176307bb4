/*
 * Deletes an app-private directory named by the parameter and, if the parameter asks for it, wipes
 * every table of the debug database. It returns whether the directory deletion succeeded. The
 * repository only supplies the Context that resolves the directory.
 */
package com.sylatix.debug_sdk;

import com.sylatix.core.data.usecase.UseCase;
import com.sylatix.debug_sdk.data.database.DebugDatabase;

import java.io.File;

import kotlin.io.FilesKt;
import o.NullChecks;

public final class ClearStorageUseCase implements UseCase.SyncUseCase {
    public final DebugDatabase debugDatabase;
    public final ContextHolder storageRepository;

    public ClearStorageUseCase(ContextHolder storageRepository, DebugDatabase debugDatabase) {
        if (storageRepository == null) {
            NullChecks.throwParameterIsNull("storageRepository");
        }
        if (debugDatabase == null) {
            NullChecks.throwParameterIsNull("debugDatabase");
        }
        this.storageRepository = storageRepository;
        this.debugDatabase = debugDatabase;
    }

    @Override // com.sylatix.core.data.usecase.UseCase.SyncUseCase
    public final Object invoke(Object obj) {
        // The parameter carries both the directory name and the clearDatabase flag that decides
        // whether tables are wiped.
        DirectoryParam2 param = (DirectoryParam2) obj;
        if (param == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("param")), NullChecks.class.getName());
        }
        ContextHolder repository = this.storageRepository;
        String name = param.directory;
        if (name == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("name")), NullChecks.class.getName());
        }
        if (name == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("name")), NullChecks.class.getName());
        }
        // Context.getDir with mode 0 (private) returns the directory and creates it if it is
        // missing, so the recursive delete below always has a directory to work on.
        File dir = repository.context.getDir(name, 0);
        NullChecks.checkNotNullExpressionValue(dir, "");
        // This is true only if every file and the directory itself were removed. A partial failure
        // yields false even though some content is gone.
        boolean deleteFolder = FilesKt.deleteRecursively(dir);
        // The tables are cleared whatever the deletion result was. The returned Boolean reflects
        // only the folder, not the database.
        if (param.clearDatabase) {
            this.debugDatabase.clearAllTables();
        }
        return Boolean.valueOf(deleteFolder);
    }
}
