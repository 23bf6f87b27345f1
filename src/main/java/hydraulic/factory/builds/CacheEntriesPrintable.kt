/*
 * Renders a list of disk-cache entries in one of two forms: a bordered table when the terminal is
 * fancy, or comma-separated text otherwise. Both forms get their cells from columns, which turns
 * each entry into six display strings through the format helpers. The table and the text therefore
 * show the same values in the same order.
 */
package hydraulic.factory.builds

import com.github.ajalt.mordant.rendering.BorderType
import com.github.ajalt.mordant.rendering.TextColors
import com.github.ajalt.mordant.rendering.TextStyle
import com.github.ajalt.mordant.table.Borders
import com.github.ajalt.mordant.table.ColumnWidth
import com.github.ajalt.mordant.table.table
import com.github.ajalt.mordant.terminal.Terminal

import hydraulic.app.printables.PrettyPrintable
import hydraulic.app.printables.fancy
import hydraulic.diskcache.DiskCache
import hydraulic.kotlin.utils.text.truncate

import java.io.PrintStream
import java.time.Duration

/**
 * top only labels the heading. Entries are printed in the order and number given, and this class
 * neither sorts nor cuts them.
 */
internal class CacheEntriesPrintable(
    private val top: Int,
    private val entries: List<DiskCache.CacheEntryInfo>,
) : PrettyPrintable {

    override fun print(terminal: Terminal, stream: PrintStream) {
        if (terminal.fancy) {
            stream.println("Cache entries${if (top > 0) " (top $top)" else ""}:")
            val table = table {
                borderType = BorderType.SQUARE
                borderStyle = TextColors.brightBlue
                tableBorders = Borders.ALL
                // Columns 0 and 5 hold the hashed key and the last usage, and they get fixed
                // widths.
                column(0) { width = ColumnWidth.Fixed(16) }
                column(5) { width = ColumnWidth.Fixed(10) }
                header {
                    style = TextStyle(bold = true, color = TextColors.brightYellow)
                    row { cells("Hashed Key", "Key", "Size", "Build Time", "Cost", "Last usage") }
                }
                body {
                    cellBorders = Borders.NONE
                    entries.forEach { row(*columns(it)) }
                }
            }
            stream.println(terminal.render(table))
        } else {
            // The plain path prints the comma-separated form from toString, with no heading line
            // and no top label.
            stream.println(toString())
        }
    }

    override fun toString(): String = buildString {
        // These header names differ slightly from the table headings.
        append("Hashed Key,Key,Size,Build Time,Entry Cost,Time Since Last Usage").append('\n')
        entries.forEach { entry -> append(
            columns(entry)
                // Fields holding a comma, quote or line break are quoted, with quotes doubled.
                .joinToString(",") { if (it.any { c -> c in ",\"\r\n" }) "\"${it.replace("\"", "\"\"")}\"" else it }
        ).append('\n') }
    }

    /**
     * Only the key's first line is kept, and it is passed to truncate with a limit of 120, so no
     * line break reaches a row.
     */
    private fun columns(entry: DiskCache.CacheEntryInfo): Array<out String> = arrayOf(
        entry.hashedKey,
        entry.key.substringBefore('\n').truncate(120),
        formatSize(entry.totalSize),
        formatBuildTime(entry.timeTakenToBuildSeconds),
        "%.2f".format(entry.entryCost),
        formatTimeSinceLastUsage(entry.timeSinceLastUsage),
    )

    /**
     * Units step by 1,000, so 1,500,000 gives "1.50 MB" and 999 gives "999 B".
     */
    private fun formatSize(size: Long): String {
        return when {
            size >= 1_000_000_000 -> "%.2f GB".format(size / 1_000_000_000.0)
            size >= 1_000_000 -> "%.2f MB".format(size / 1_000_000.0)
            size >= 1_000 -> "%.2f KB".format(size / 1_000.0)
            else -> "$size B"
        }
    }

    private fun formatBuildTime(seconds: Double?): String {
        if (seconds == null)
            return "N/A"

        return when {
            // Minutes and leftover seconds are both truncated to whole numbers, so 125.7 gives "2
            // min 5 sec".
            seconds >= 60 -> "%d min %d sec".format((seconds / 60).toInt(), (seconds % 60).toInt())
            else -> "%.2f sec".format(seconds)
        }
    }

    /**
     * Only the largest non-zero unit is shown, truncated, so 90 minutes gives "1 hours".
     */
    private fun formatTimeSinceLastUsage(age: Duration): String = when {
        age.toDays() > 0 -> "${age.toDays()} days"
        age.toHours() > 0 -> "${age.toHours()} hours"
        age.toMinutes() > 0 -> "${age.toMinutes()} minutes"
        else -> "${age.seconds} seconds"
    }
}
