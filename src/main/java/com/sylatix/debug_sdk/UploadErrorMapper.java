/*
 * RxJava Function that handles upload failures for one session file, turning a Throwable into the
 * Completable returned by DebugSessionManager.reportFileFailure.
 */
package com.sylatix.debug_sdk;

import java.io.File;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Completable;
import o.zzfr;

public final class UploadErrorMapper implements Function {
    public final DebugSessionManager sessionManager;
    public final SessionFileData fileData;
    public final File file;

    public UploadErrorMapper(DebugSessionManager debugSessionManager, SessionFileData sessionFileData, File file) {
        this.sessionManager = debugSessionManager;
        this.fileData = sessionFileData;
        this.file = file;
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) {
        return mapError((Throwable) obj);
    }

    public final Completable mapError(Throwable th) {
        if (th == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("throwable")), zzfr.class.getName());
        }
        // Passes the manager, the file data, whether isFatalError judges the throwable fatal, and
        // a message built by fileErrorMessage. For example, a throwable whose message is timeout
        // hands the text "upload error, message: 'timeout'" to fileErrorMessage, and a null
        // message appears as 'null'.
        return DebugSessionManager.reportFileFailure(this.sessionManager, this.fileData, DebugSessionManager.isFatalError(this.sessionManager, th), DebugSessionManager.fileErrorMessage(this.fileData, this.file, "upload error, message: '" + th.getMessage() + "'"));
    }
}
