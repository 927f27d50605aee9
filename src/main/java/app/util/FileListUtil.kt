package app.util

import java.io.File
import model.MediaItem

object FileListUtil {
    /** One video row per file, in the given order; null gives null. */
    fun toVideoList(files: List<File>?): MutableList<MediaItem>? = files?.mapTo(ArrayList()) { MediaItem(it, 1) }
}
