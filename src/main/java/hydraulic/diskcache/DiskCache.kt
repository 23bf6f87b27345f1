package hydraulic.diskcache

import kotlin.io.path.listDirectoryEntries

import java.io.File
import java.nio.file.Path
import java.time.Duration

/**
 * A build cache on disk. Each directory directly under [root] is one entry, named by its hashed key; it holds
 * the key's text in a file named `key` and, where the build was timed, its seconds in a file named `build-time`.
 */
class DiskCache(private val root: Path) {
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

    /**
     * Reads every entry. Its size sums all files below it; its age runs from the directory's last change; its
     * cost is megabytes held times days unused, divided by one plus the build's seconds (0 when not timed).
     */
    fun entries(): List<CacheEntryInfo> = root.listDirectoryEntries().map { it.toFile() }.filter { it.isDirectory }.map { dir ->
        val size = dir.walk().filter { it.isFile }.sumOf { it.length() }
        val buildTime = File(dir, "build-time").takeIf { it.exists() }?.readText()?.trim()?.toDouble()
        val age = Duration.ofMillis(System.currentTimeMillis() - dir.lastModified())
        val cost = size / 1_000_000.0 * (age.seconds / 86_400.0) / (1 + (buildTime ?: 0.0))
        CacheEntryInfo(dir.name, File(dir, "key").readText(), size, buildTime, cost, age)
    }
}
