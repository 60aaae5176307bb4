/*
 * Groups the GUID mapping provider and the time collector that matching code needs. Each argument
 * that is null goes to `NullChecks.throwParameterIsNullNpe` before any field is assigned.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.external.GuidMappingProvider;

import o.NullChecks;

public final class MatchingDependencies {
    public final GuidMappingProvider guidMappingProvider;
    public final TimeCollector timeCollector;

    public MatchingDependencies(GuidMappingProvider guidMappingProvider, TimeCollector timeCollector) {
        if (guidMappingProvider == null) {
            NullChecks.throwParameterIsNullNpe("guidMappingProvider");
        }
        if (timeCollector == null) {
            NullChecks.throwParameterIsNullNpe("timeCollector");
        }
        this.guidMappingProvider = guidMappingProvider;
        this.timeCollector = timeCollector;
    }
}
