package hydraulic.kotlin.utils.text

/**
 * The string cut to at most [length] characters.
 */
fun String.truncate(length: Int): String = take(length)
