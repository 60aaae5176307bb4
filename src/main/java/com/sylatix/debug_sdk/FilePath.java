/*
 * Wraps a file path string; the constructor hands a null argument to
 * NullChecks.throwParameterIsNull before assigning the field.
 */
package com.sylatix.debug_sdk;

import o.NullChecks;

public final class FilePath {
    public final String filePath;

    public FilePath(String filePath) {
        if (filePath == null) {
            NullChecks.throwParameterIsNull("filePath");
        }
        this.filePath = filePath;
    }

    public final String getFilePath() {
        return this.filePath;
    }
}
