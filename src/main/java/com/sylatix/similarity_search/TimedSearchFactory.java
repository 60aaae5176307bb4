/*
 * Builds the search Single for one modality and vendor by handing SearchSingleBuilder.buildSingle
 * a config loader, a local index lookup function and a config publisher. Each of the three is
 * given this factory, through which it can reach the file data provider and the time collector.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.external.FileDataProvider;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import io.reactivex.rxjava3.core.Single;
import o.zzfr;

public final class TimedSearchFactory {
    public final FileDataProvider fileDataProvider;
    public final TimeCollector timeCollector;

    /**
     * Stores both collaborators for the parts built in createClock.
     */
    public TimedSearchFactory(FileDataProvider fileDataProvider, TimeCollector timeCollector) {
        if (fileDataProvider == null) {
            zzfr.RemoteActionCompatParcelizer("fileDataProvider");
        }
        if (timeCollector == null) {
            zzfr.RemoteActionCompatParcelizer("timeCollector");
        }
        this.fileDataProvider = fileDataProvider;
        this.timeCollector = timeCollector;
    }

    public final Single createClock(Modality modality, Vendor vendor) {
        if (modality == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("modality")), zzfr.class.getName());
        }
        if (vendor == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("vendor")), zzfr.class.getName());
        }
        // A null modality or vendor fails above, before any of the three parts is created.
        ConfigDataLoader callableConfigData = new ConfigDataLoader(this, modality, vendor);
        LocalIndexLookupLambda function = new LocalIndexLookupLambda(this, modality, vendor);
        ConfigDataPublisher transformer = new ConfigDataPublisher(this);
        return SearchSingleBuilder.buildSingle(callableConfigData, function, transformer);
    }
}
