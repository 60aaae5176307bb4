/*
 * Pairs a payload id with its JsonData; a null argument is passed to NullChecks.checkParam before
 * the fields are set.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.JsonData;

import o.NullChecks;

public final class JsonPayload {
    public final JsonData payloadData;
    public final String payloadId;

    public JsonPayload(String id, JsonData jsonData) {
        if (id == null) {
            NullChecks.checkParam("id");
        }
        if (jsonData == null) {
            NullChecks.checkParam("jsonData");
        }
        this.payloadId = id;
        this.payloadData = jsonData;
    }
}
