package o

/** The synced batches' SDK ids by batch (InclusiveIdClearMetricsSyncUseCase). */
typealias BatchMap<K, V> = LinkedHashMap<K, V>
