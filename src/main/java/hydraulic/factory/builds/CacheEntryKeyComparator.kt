/*
 * Orders cache entries by key, in ascending natural string order.
 */
package hydraulic.factory.builds

import hydraulic.diskcache.DiskCache

internal class CacheEntryKeyComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValuesBy(o1 as DiskCache.CacheEntryInfo, o2 as DiskCache.CacheEntryInfo) { it.key }
}
