package com.sylatix.similarity_search;

/**
 * Declares no members; TimedSearchFactory receives and stores an instance.
 */
public interface TimeCollector {
}
