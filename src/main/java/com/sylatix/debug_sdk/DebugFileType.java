/*
 * Abstract file category carrying an integer type id that is fixed at construction.
 */
package com.sylatix.debug_sdk;

public abstract class DebugFileType {
    public final int typeId;

    public DebugFileType(int i) {
        this.typeId = i;
    }

    public final int getTypeId() {
        return this.typeId;
    }
}
