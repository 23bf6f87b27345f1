package hydraulic.factory.builds

import com.github.ajalt.mordant.terminal.Terminal
import kotlin.system.exitProcess

import hydraulic.diskcache.DiskCache

import java.nio.file.Path

private const val USAGE = "usage: <cache-dir> [--sort=cost|size|build-time|last-used|key] [--top=N]"

/**
 * The sort orders by the names that `--sort` takes.
 */
private val comparators = mapOf<String, Comparator<DiskCache.CacheEntryInfo>>(
    "cost" to CacheEntryCostDescendingComparator(),
    "size" to CacheEntrySizeDescendingComparator(),
    "build-time" to CacheEntryBuildTimeDescendingComparator(),
    "last-used" to CacheEntryLastUsedDescendingComparator(),
    "key" to CacheEntryKeyComparator(),
)

/**
 * Prints a cache's entries sorted, by cost unless `--sort` says otherwise; `--top=N` keeps the first N, and 0
 * (the default) keeps all. No cache directory or an unknown sort name prints the usage and exits with 1.
 */
fun main(args: Array<String>) {
    val options = args.drop(1).associate { it.substringBefore('=') to it.substringAfter('=') }
    val comparator = comparators[options["--sort"] ?: "cost"]
    if (args.isEmpty() || comparator == null) {
        System.err.println(USAGE)
        exitProcess(1)
    }
    val top = options["--top"]?.toInt() ?: 0
    val entries = DiskCache(Path.of(args[0])).entries().sortedWith(comparator)
    CacheEntriesPrintable(top, if (top > 0) entries.take(top) else entries).print(Terminal(), System.out)
}
