/*
 * Checks that each sort order offered to main puts three sample entries in its own sequence.
 */
package hydraulic.factory.builds

import kotlin.test.Test
import kotlin.test.assertEquals

import hydraulic.diskcache.DiskCache

import java.time.Duration

class CacheEntryComparatorsTest {
    /**
     * Takes cost before build seconds, which is the reverse of the constructor's order.
     */
    private fun entry(hashedKey: String, key: String, size: Long, cost: Double, seconds: Double?, hours: Long) =
        DiskCache.CacheEntryInfo(hashedKey, key, size, seconds, cost, Duration.ofHours(hours))

    private val entries = listOf(
        entry("x", "c", 30, 1.0, 1.0, 3),
        entry("y", "b", 20, 3.0, null, 1),
        entry("z", "a", 10, 2.0, 2.0, 2),
    )

    private fun order(comparator: Comparator<DiskCache.CacheEntryInfo>) =
        entries.sortedWith(comparator).joinToString("") { it.hashedKey }

    @Test
    fun `each comparator gives its own order, an untimed build counting as zero`() {
        assertEquals("xyz", order(CacheEntrySizeDescendingComparator()))
        assertEquals("yzx", order(CacheEntryCostDescendingComparator()))
        // Entry y has no build time, so it ranks as zero seconds and comes last.
        assertEquals("zxy", order(CacheEntryBuildTimeDescendingComparator()))
        // Sorts by time since last use, longest first: 3 hours, then 2, then 1.
        assertEquals("xzy", order(CacheEntryLastUsedDescendingComparator()))
        assertEquals("zyx", order(CacheEntryKeyComparator()))
    }
}
