/*
 * Orders cache entries by entryCost, highest first, by swapping the arguments to compareValuesBy.
 */
package hydraulic.factory.builds

import hydraulic.diskcache.DiskCache

internal class CacheEntryCostDescendingComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValuesBy(o2 as DiskCache.CacheEntryInfo, o1 as DiskCache.CacheEntryInfo) { it.entryCost }
}
