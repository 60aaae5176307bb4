/*
 * Ends a timing measurement: given loaded configuration data and a measurement id, it stops that
 * id on the factory's time collector, attaching a ConfigDataRequestResult that wraps the data.
 */
package com.sylatix.similarity_search

import com.sylatix.similarity_search.data.model.ConfigData

internal class ConfigDataPublisher(
    private val service: TimedSearchFactory
) : (ConfigData, String) -> Unit {
    override fun invoke(data: ConfigData, id: String) {
        service.timeCollector.stopMeasurement(
            id,
            ConfigDataRequestResult(data)
        )
    }
}
