/*
 * Returns the shared IssueInfoSerializer instance as the KSerializer for IssueInfo, and holds no
 * state.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.IssueInfo;

import kotlinx.serialization.KSerializer;

public final class IssueInfoCompanion {
    public IssueInfoCompanion() {
    }

    public final KSerializer<IssueInfo> serializer() {
        return IssueInfoSerializer.INSTANCE;
    }
}
