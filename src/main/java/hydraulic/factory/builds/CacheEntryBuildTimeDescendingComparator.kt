/*
 * Orders cache entries by build time, longest first. A missing time counts as 0.0, so it comes
 * after any positive time.
 */
package hydraulic.factory.builds

import hydraulic.diskcache.DiskCache

internal class CacheEntryBuildTimeDescendingComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValuesBy(o2 as DiskCache.CacheEntryInfo, o1 as DiskCache.CacheEntryInfo) { it.timeTakenToBuildSeconds ?: 0.0 }
}
