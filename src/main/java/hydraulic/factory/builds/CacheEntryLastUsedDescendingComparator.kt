/*
 * Orders cache entries by time since last usage, longest first, so the least recently used come
 * first.
 */
package hydraulic.factory.builds

import hydraulic.diskcache.DiskCache

internal class CacheEntryLastUsedDescendingComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues(
        (o2 as DiskCache.CacheEntryInfo).timeSinceLastUsage,
        (o1 as DiskCache.CacheEntryInfo).timeSinceLastUsage,
    )
}
