package com.sylatix.similarity_search;

/**
 * The algorithm-configuration decoder the similarity search service holds as its
 * SimilarityMarker; DeduplicationConfigDecoder is the one implementation.
 */
public interface ConfigDecoder extends SimilarityMarker {
}
