/*
 * Orders files newest first by comparing f2's modification time with f1's. For example, a file
 * modified at 200 sorts before one modified at 100.
 */
package app.tools.actions

import java.io.File

class NewestFirstComparator : Comparator<File> {

    override fun compare(f1: File, f2: File): Int = f2.lastModified().compareTo(f1.lastModified())
}
