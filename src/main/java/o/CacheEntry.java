/*
 * Plain record of one entry: name, key, timestamp, limit and index are fixed at construction,
 * while hits, count and buckets may change later; hits always starts at zero.
 */
package o;

import java.util.TreeMap;

final class CacheEntry
{
    final String name;
    final String key;
    final long timestamp;
    long hits;
    int count;
    final int limit;
    final int index;
    int[] buckets;
    final TreeMap<Integer, Integer> counts;
    
    CacheEntry(final String name, final String key, final long timestamp, final int count, final int limit, final int index, final int[] buckets, final TreeMap<Integer, Integer> counts) {
        this.name = name;
        this.key = key;
        this.timestamp = timestamp;
        this.hits = 0L;
        this.count = count;
        this.limit = limit;
        this.index = index;
        // Keeps the caller's array and map by reference, with no copy, so later changes through
        // either side are seen by both.
        this.buckets = buckets;
        this.counts = counts;
    }
}
