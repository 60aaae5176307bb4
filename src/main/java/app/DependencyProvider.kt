package app

/**
 * Each method hands out one dependency; nothing here says whether instances are shared or new.
 */
interface DependencyProvider {
    fun status(): Status;
    fun statusPendingResult(): StatusPendingResult;
    fun hashAccumulator(): HashAccumulator;
    fun optionalFeatures(): OptionalFeatures;
    fun configProvider(): ConfigProvider;

    fun resultTransform(): ResultTransform;
    fun setResult(): SetResult;
    fun resultContainer(): ResultContainer;

    fun dataBufferResponse(): DataBufferResponse;
    fun resultCallback(): ResultCallback;
    fun offlineCinAndBatch(): OfflineCinAndBatch;
    fun optionalModuleApi(): OptionalModuleApi;
}
