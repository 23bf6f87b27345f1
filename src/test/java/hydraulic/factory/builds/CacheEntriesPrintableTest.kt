/*
 * Checks how CacheEntriesPrintable renders entries: a colour terminal gets a titled table, while
 * toString yields CSV. The sample entries cover a multi-line key, an over-long key, a key needing
 * CSV quoting, an untimed build, and sizes from bytes to gigabytes.
 */
package hydraulic.factory.builds

import com.github.ajalt.mordant.rendering.AnsiLevel
import com.github.ajalt.mordant.terminal.Terminal
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

import hydraulic.diskcache.DiskCache

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration

class CacheEntriesPrintableTest {
    private val entries = listOf(
        DiskCache.CacheEntryInfo("aa11", "first\nsecond", 512, null, 1.234, Duration.ofHours(47)),
        DiskCache.CacheEntryInfo("bb22", "k".repeat(130), 1_500, 12.5, 0.0, Duration.ofHours(3)),
        DiskCache.CacheEntryInfo("cc33", "c,\"x", 1_500_000, 125.7, 20.0, Duration.ofMinutes(5)),
        DiskCache.CacheEntryInfo("dd44", "d", 2_500_000_000, 1.0, 7.5, Duration.ofSeconds(30)),
    )

    /**
     * Prints the first and third entries on a truecolor, interactive terminal that is 200 columns
     * wide, so the table path is taken.
     */
    private fun table(top: Int) = ByteArrayOutputStream().also {
        CacheEntriesPrintable(top, listOf(entries[0], entries[2]))
            .print(Terminal(ansiLevel = AnsiLevel.TRUECOLOR, interactive = true, width = 200), PrintStream(it, true))
    }.toString()

    @Test
    fun `a fancy terminal gets a rendered table`() {
        val out = table(2)
        // With a top count the title names it, and the output must never contain the text
        // TableImpl.
        assertTrue(out.startsWith("Cache entries (top 2):") && "TableImpl" !in out)
        listOf("Hashed Key", "Size", "Build Time", "Cost", "Last usage", "aa11", "first", "512 B", "N/A", "1.23", "1 days",
            "cc33", "1.50 MB", "2 min 5 sec", "20.00", "5 minutes").forEach { assertTrue(it in out, it) }
        assertTrue(table(0).startsWith("Cache entries:"))
    }

    @Test
    fun `csv rows format sizes, build times, keys, costs and ages`() {
        // Ages keep only whole units, so 47 hours prints as 1 days, and 125.7 build seconds prints
        // as 2 min 5 sec. Sizes step by 1,000, so 1,500 bytes is 1.50 KB. A key keeps only its
        // first line and at most 120 characters.
        assertEquals(
            """
            Hashed Key,Key,Size,Build Time,Entry Cost,Time Since Last Usage
            aa11,first,512 B,N/A,1.23,1 days
            bb22,${"k".repeat(120)},1.50 KB,12.50 sec,0.00,3 hours
            cc33,"c,""x",1.50 MB,2 min 5 sec,20.00,5 minutes
            dd44,d,2.50 GB,1.00 sec,7.50,30 seconds

            """.trimIndent(),
            CacheEntriesPrintable(0, entries).toString(),
        )
    }
}
