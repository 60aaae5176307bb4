/*
 * Error consumer built around a list of files. It logs each Throwable it receives together with
 * that list through LogsKt.logMessage, and rejects a null Throwable with a NullPointerException.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.util.LogsKt;

import java.util.List;

import o.DeviceProperties;
import o.Preconditions;

public final class FileSaveErrorHandler implements DeviceProperties {
    public final List files;

  public FileSaveErrorHandler(List list) {
      files = list;
  }

    public final void accept(Object obj) {
        logError((Throwable) obj);
    }

    public final void logError(final Throwable t) {
        if (t == null) {
            throw Preconditions.values(new NullPointerException(Preconditions.HWType("it")), Preconditions.class.getName());
        }
        StringBuilder sb = new StringBuilder("FileRepository: error while saving files ");
        sb.append(t);
        sb.append("; files: ");
        // The list is rendered through its toString() when the error is logged, so it shows the
        // contents at that moment, not at construction.
        sb.append(files);
        LogsKt.logMessage(sb.toString());
    }
}
