/*
 * Record carrying a required SubjectMetadata. Null is rejected at construction, and the value is
 * final afterwards.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.SubjectMetadata;

import o.NullChecks;

public final class SubjectMetadataRequest extends BaseDebugRecord {
    public final SubjectMetadata subjectMetadata;

    public SubjectMetadataRequest(SubjectMetadata subjectMetadata) {
        if (subjectMetadata == null) {
            NullChecks.throwParameterIsNull("subjectMetadata");
        }
        this.subjectMetadata = subjectMetadata;
    }
}
