/*
 * Runs main end to end on a temporary cache directory and captures standard output to check the
 * listing it prints.
 */
package hydraulic.factory.builds

import kotlin.test.Test
import kotlin.test.assertEquals

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.nio.file.Files

class MainTest {
    /**
     * Sets the directory's last-modified time last, because writing files into it would move that
     * time forward.
     */
    private fun entry(root: File, name: String, key: String, buildTime: String?, data: String, size: Int, days: Long) {
        val dir = File(root, name)
        File(dir, data).apply { parentFile.mkdirs() }.writeBytes(ByteArray(size))
        File(dir, "key").writeText(key)
        buildTime?.let { File(dir, "build-time").writeText(it) }
        dir.setLastModified(System.currentTimeMillis() - days * 86_400_000)
    }

    @Test
    fun `main lists the largest entries of a cache directory as csv`() {
        val root = Files.createTempDirectory("cache").toFile()
        // An entry's size includes its key and build-time files. For e1 that is 3,999,994 + 5 + 1
        // bytes, exactly 4.00 MB, and its cost is 4 × 2 days / (1 + 3) = 2.00.
        entry(root, "e1", "alpha", "3", "out.jar", 3_999_994, 2)
        entry(root, "e2", "beta", null, "obj/nested.o", 1_999_996, 3)
        entry(root, "e3", "gamma", "1", "small", 100, 1)
        val bytes = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(bytes, true))
        try {
            // Sorting by size with --top=2 drops e3, which at 106 bytes is the smallest entry.
            main(arrayOf(root.path, "--sort=size", "--top=2"))
        } finally {
            System.setOut(out)
            root.deleteRecursively()
        }
        assertEquals(
            """
            Hashed Key,Key,Size,Build Time,Entry Cost,Time Since Last Usage
            e1,alpha,4.00 MB,3.00 sec,2.00,2 days
            e2,beta,2.00 MB,N/A,6.00,3 days

            """.trimIndent() + System.lineSeparator(),
            bytes.toString(),
        )
    }
}
