/*
 * Pairs a request's parameters with its result and the time it took, and can be serialized with
 * kotlinx. The convenience constructor computes time as the result's durationMillis minus the
 * parameters' start time, so both values must be on the same time base for the difference to be a
 * duration. The deserialization constructor takes time as given after checking that all three
 * fields were present. Equality and hashing cover time, result and param.
 */
package com.sylatix.similarity_search;

import java.util.Objects;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerialName;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

import o.Preconditions;

@SerialName("RequestMetadata")
@Serializable
public final class RequestMetadata {
    public static final MatchDataSerializers Companion = new MatchDataSerializers();
    /**
     * Slot 0, the long time, needs no serializer. Slots 1 and 2 use the RequestResult and
     * IndexRequestBase companion serializers.
     */
    public static final KSerializer[] serializers = {null, RequestResult.Companion.serializer(), IndexRequestBase.Companion.serializer()};
    public final IndexRequestBase param;
    public final RequestResult result;
    public final long time;

    public RequestMetadata(int i, long j, RequestResult requestResult, IndexRequestBase requestParam) {
        // Mask 7 means bits 1, 2 and 4, standing for time, result and param, must all be set. Any
        // missing field triggers the missing-field error.
        if (7 != (i & 7)) {
            PluginExceptionsKt.throwMissingFieldException(i, 7, RequestMetadataSerializer.descriptor);
        }
        this.time = j;
        this.result = requestResult;
        this.param = requestParam;
    }

    public RequestMetadata(RequestResult requestResult, IndexRequestBase requestParam) {
        if (requestResult == null) {
            Preconditions.throwParameterIsNull("requestResult");
        }
        if (requestParam == null) {
            Preconditions.throwParameterIsNull("requestParam");
        }
        long endTime = requestResult.durationMillis();
        long startTime = requestParam.getStartTime();
        if (requestResult == null) {
            Preconditions.throwParameterIsNull("requestResult");
        }
        if (requestParam == null) {
            Preconditions.throwParameterIsNull("requestParam");
        }
        // Example: a result ending at 10500 and a request started at 10000 give a time of 500.
        this.time = endTime - startTime;
        this.result = requestResult;
        this.param = requestParam;
    }

    public final long getTime() {
        return this.time;
    }

    public final RequestResult getResult() {
        return this.result;
    }

    public final IndexRequestBase getParam() {
        return this.param;
    }

    /**
     * Returns the modality reported by the stored request parameters.
     */
    public final String getRequestParamValue() {
        IndexRequestBase requestParam = this.param;
        return requestParam.getModality();
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RequestMetadata) {
                RequestMetadata requestMetadata = (RequestMetadata) obj;
                if (this.time != requestMetadata.time || !Objects.equals(this.result, requestMetadata.result) || !Objects.equals(this.param, requestMetadata.param)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int hashCode = Long.hashCode(this.time);
        // result and param are dereferenced directly, so an instance holding null in either field
        // makes hashCode throw.
        int hashCode2 = this.result.hashCode();
        return (((hashCode * 31) + hashCode2) * 31) + this.param.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "RequestMetadata(time=" + this.time + ", requestResult=" + this.result + ", requestParam=" + this.param + ")";
    }
}
