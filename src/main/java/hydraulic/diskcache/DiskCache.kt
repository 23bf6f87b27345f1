package hydraulic.diskcache

import java.time.Duration

/**
 * A build cache on disk.
 */
class DiskCache {
    /**
     * One entry of the cache; a null build time means the build was not timed.
     */
    data class CacheEntryInfo(
        val hashedKey: String,
        val key: String,
        val totalSize: Long,
        val timeTakenToBuildSeconds: Double?,
        val entryCost: Double,
        val timeSinceLastUsage: Duration,
    )
}
