/*
 * Immutable value holding a directory name, compared by that name so two instances with equal
 * names count as equal.
 */
package com.sylatix.debug_sdk;

import o.NullChecks;

public final class DirectoryParam {
    public final String directoryName;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DirectoryParam)) {
            return false;
        }
        DirectoryParam sf = (DirectoryParam) obj;
        String str = this.directoryName;
        String str2 = sf.directoryName;
        // Null-safe comparison: two null names are equal, and a null name never equals a non-null
        // one.
        if (str != null) {
            if (str.equals(str2)) {
                return true;
            }
        } else if (str2 == null) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.directoryName.hashCode();
    }

    /**
     * A null name goes to NullChecks.checkParam before the field is assigned.
     */
    public DirectoryParam(String str) {
        if (str == null) {
            NullChecks.checkParam("directoryName");
        }
        this.directoryName = str;
    }

    @Override
    public final String toString() {
        // For example, the name "logs" prints as "Param(directoryName=logs)".
        return "Param(directoryName=" + this.directoryName + ')';
    }
}
