package com.sylatix.similarity_search;

/**
 * Records how long each request of a search takes: a measurement starts under an id with the
 * request and stops under the same id with its result. TimedSearchFactory receives and stores an
 * instance.
 */
public interface TimeCollector {
    void startMeasurement(String id, IndexRequestBase requestParam);

    void stopMeasurement(String id, RequestResult requestResult);
}
