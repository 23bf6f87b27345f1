package hydraulic.app.printables

import com.github.ajalt.mordant.rendering.AnsiLevel
import com.github.ajalt.mordant.terminal.Terminal

import java.io.PrintStream

/**
 * Something that prints itself for a person, styled to suit the terminal.
 */
interface PrettyPrintable {
    fun print(terminal: Terminal, stream: PrintStream)
}

/**
 * True when the terminal takes ANSI styles: a terminal gets tables, piped output plain text.
 */
val Terminal.fancy: Boolean get() = info.ansiLevel != AnsiLevel.NONE
