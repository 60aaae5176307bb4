package o

import com.google.gson.Gson
import java.io.File

/**
 * The config provider's Play Store update component (playStoreUpdating), built from what ConfigProviderImpl hands
 * it. Nothing calls a member of it.
 */
class PlayStoreUpdateProviderImpl(
    private val metricSource: InclusiveIdMetricSource,
    private val blacklistDataSource: app.IdentificationDataSource.BlacklistDataSource,
    private val destination: File,
    private val issuerName: IssuerName,
    private val gson: Gson,
) : PlayStoreUpdateProvider
