/*
 * Serializable record of a measured run: package name, start, end and total times, ThreadData,
 * per-request metadata, optional query matches, an optional summed remote index file size, and
 * environment fields (device metadata, SDK version string, Android API level, scheme version). The
 * seenMask constructor serves deserialization: it insists on the first eight elements and fills
 * the four environment fields with defaults when their bits are clear. The other constructor
 * builds a fresh result on the running device and always uses those same defaults. equals,
 * hashCode and toString cover all twelve fields in declaration order.
 */
package com.sylatix.similarity_search;

import android.os.Build;

import com.sylatix.core.data.model.DeviceMetadata;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

import o.NullChecks;

@Serializable
public final class PerformanceResult {
    /**
     * Positions follow the twelve properties; only index 5 (requestsMetadata) and index 6
     * (queryResults) carry a serializer, each an ArrayListSerializer over the element serializer.
     */
    public static final KSerializer[] $childSerializers = {null, null, null, null, null, new ArrayListSerializer<>(RequestMetadataSerializer.INSTANCE), new ArrayListSerializer<>(ScoreFusionQueryDebugMatchSerializer.instance), null, null, null, null, null};
    public static final PerformanceResultCompanion Companion = new PerformanceResultCompanion();
    public final String packageName;
    public final long startTimestamp;
    public final long endTimestamp;
    public final long totalTime;
    public final ThreadData threadData;
    public final List requestsMetadata;
    public final List queryResults;
    /**
     * Boxed so it can be null, unlike the other numeric fields.
     */
    public final Integer sumOfRemoteIndexFileSize;
    public final DeviceMetadata deviceMetadata;
    public final String sdkVersion;
    public final int androidVersion;
    public final int jsonSchemeVersion;

    /**
     * Bit i of seenMask is set when element i was decoded: bits 0-7 for packageName through
     * sumOfRemoteIndexFileSize, bits 8-11 for deviceMetadata, sdkVersion, androidVersion and
     * jsonSchemeVersion.
     */
    public PerformanceResult(int seenMask, String packageName, long startTimestamp, long endTimestamp, long totalTime, ThreadData threadData, List requestsMetadata, List queryResults, Integer sumOfRemoteIndexFileSize, DeviceMetadata deviceMetadata, String sdkVersion, int androidVersion, int jsonSchemeVersion) {
        // 255 is bits 0-7, so all eight leading elements are required; a mask of 0xFD, missing
        // startTimestamp, goes to throwMissingFieldException with the serializer's descriptor.
        if (255 != (seenMask & 255)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 255, PerformanceResultSerializer.descriptor);
        }
        this.packageName = packageName;
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.totalTime = totalTime;
        this.threadData = threadData;
        this.requestsMetadata = requestsMetadata;
        this.queryResults = queryResults;
        this.sumOfRemoteIndexFileSize = sumOfRemoteIndexFileSize;
        // A clear bit means the element was absent, so a fresh DeviceMetadata is used.
        if ((seenMask & 256) == 0) {
            this.deviceMetadata = new DeviceMetadata();
        } else {
            this.deviceMetadata = deviceMetadata;
        }
        if ((seenMask & 512) == 0) {
            this.sdkVersion = "2.3.0";
        } else {
            this.sdkVersion = sdkVersion;
        }
        if ((seenMask & 1024) == 0) {
            // A missing androidVersion becomes the API level of the device doing the decoding, not
            // necessarily the one that recorded the run.
            this.androidVersion = Build.VERSION.SDK_INT;
        } else {
            this.androidVersion = androidVersion;
        }
        if ((seenMask & 2048) == 0) {
            this.jsonSchemeVersion = 1;
        } else {
            this.jsonSchemeVersion = jsonSchemeVersion;
        }
    }

    /**
     * packageName, threadData and requestsMetadata are passed to NullChecks when null;
     * queryResults and sumOfRemoteIndexFileSize are not checked and may be null.
     */
    public PerformanceResult(String packageName, long startTimestamp, long endTimestamp, long totalTime, ThreadData threadData, List requestsMetadata, ArrayList queryResults, Integer sumOfRemoteIndexFileSize) {
        DeviceMetadata deviceMetadata = new DeviceMetadata();
        // The API level is read from Build.VERSION.SDK_INT once, at construction time.
        int androidVersion = Build.VERSION.SDK_INT;
        if (packageName == null) {
            NullChecks.RemoteActionCompatParcelizer("packageName");
        }
        if (threadData == null) {
            NullChecks.RemoteActionCompatParcelizer("threadData");
        }
        if (requestsMetadata == null) {
            NullChecks.RemoteActionCompatParcelizer("requestsMetadata");
        }
        this.packageName = packageName;
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.totalTime = totalTime;
        this.threadData = threadData;
        this.requestsMetadata = requestsMetadata;
        this.queryResults = queryResults;
        this.sumOfRemoteIndexFileSize = sumOfRemoteIndexFileSize;
        this.deviceMetadata = deviceMetadata;
        // These values mirror the defaults the decoding constructor uses when bits 9-11 are clear.
        this.sdkVersion = "2.3.0";
        this.androidVersion = androidVersion;
        this.jsonSchemeVersion = 1;
    }

    /**
     * Compares all twelve fields in declaration order and returns false at the first mismatch;
     * object fields are compared null-safely.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PerformanceResult)) {
            return false;
        }
        PerformanceResult performanceResult = (PerformanceResult) obj;
        if (this.packageName == null ? performanceResult.packageName != null : !this.packageName.equals(performanceResult.packageName)) {
            return false;
        }
        if (this.startTimestamp != performanceResult.startTimestamp) {
            return false;
        }
        if (this.endTimestamp != performanceResult.endTimestamp) {
            return false;
        }
        if (this.totalTime != performanceResult.totalTime) {
            return false;
        }
        if (this.threadData == null ? performanceResult.threadData != null : !this.threadData.equals(performanceResult.threadData)) {
            return false;
        }
        if (this.requestsMetadata == null ? performanceResult.requestsMetadata != null : !this.requestsMetadata.equals(performanceResult.requestsMetadata)) {
            return false;
        }
        if (this.queryResults == null ? performanceResult.queryResults != null : !this.queryResults.equals(performanceResult.queryResults)) {
            return false;
        }
        if (this.sumOfRemoteIndexFileSize == null ? performanceResult.sumOfRemoteIndexFileSize != null : !this.sumOfRemoteIndexFileSize.equals(performanceResult.sumOfRemoteIndexFileSize)) {
            return false;
        }
        if (this.deviceMetadata == null ? performanceResult.deviceMetadata != null : !this.deviceMetadata.equals(performanceResult.deviceMetadata)) {
            return false;
        }
        if (this.sdkVersion == null ? performanceResult.sdkVersion != null : !this.sdkVersion.equals(performanceResult.sdkVersion)) {
            return false;
        }
        if (this.androidVersion != performanceResult.androidVersion) {
            return false;
        }
        return this.jsonSchemeVersion == performanceResult.jsonSchemeVersion;
    }

    public final int hashCode() {
        // packageName, threadData, requestsMetadata, deviceMetadata and sdkVersion are hashed
        // without a null guard, so they must be non-null; queryResults and
        // sumOfRemoteIndexFileSize count as 0 when null.
        int hashCode = this.packageName.hashCode();
        int hashCode2 = Long.hashCode(this.startTimestamp);
        int hashCode3 = Long.hashCode(this.endTimestamp);
        int hashCode4 = Long.hashCode(this.totalTime);
        int hashCode5 = this.threadData.hashCode();
        int hashCode6 = this.requestsMetadata.hashCode();
        List list = this.queryResults;
        int hashCode7 = list == null ? 0 : list.hashCode();
        Integer num = this.sumOfRemoteIndexFileSize;
        int sumHash = num != null ? num.hashCode() : 0;
        int hashCode8 = this.deviceMetadata.hashCode();
        int hashCode9 = this.sdkVersion.hashCode();
        int hashCode10 = Integer.hashCode(this.androidVersion);
        // Equivalent to starting with packageName's hash and, for each later field in declaration
        // order, computing h = h * 31 + fieldHash; two results differing only in jsonSchemeVersion
        // 1 versus 2 differ in hash by exactly 1.
        return Integer.hashCode(this.jsonSchemeVersion) + (hashCode10 + (hashCode9 + (hashCode8 + (((hashCode6
                + (hashCode5 + (hashCode4 + (hashCode3 + (hashCode2 + hashCode * 31) * 31) * 31) * 31) * 31) * 31 + hashCode7)
                * 31 + sumHash) * 31) * 31) * 31) * 31;
    }

    public final String toString() {
        // Lists every field in declaration order as name=value pairs.
        StringBuilder sb = new StringBuilder("PerformanceResult(packageName=");
        sb.append(this.packageName);
        sb.append(", startTimestamp=");
        sb.append(this.startTimestamp);
        sb.append(", endTimestamp=");
        sb.append(this.endTimestamp);
        sb.append(", totalTime=");
        sb.append(this.totalTime);
        sb.append(", threadData=");
        sb.append(this.threadData);
        sb.append(", requestsMetadata=");
        sb.append(this.requestsMetadata);
        sb.append(", queryResults=");
        sb.append(this.queryResults);
        sb.append(", sumOfRemoteIndexFileSize=");
        sb.append(this.sumOfRemoteIndexFileSize);
        sb.append(", deviceMetadata=");
        sb.append(this.deviceMetadata);
        sb.append(", sdkVersion=");
        sb.append(this.sdkVersion);
        sb.append(", androidVersion=");
        sb.append(this.androidVersion);
        sb.append(", jsonSchemeVersion=");
        sb.append(this.jsonSchemeVersion);
        sb.append(')');
        return sb.toString();
    }
}
