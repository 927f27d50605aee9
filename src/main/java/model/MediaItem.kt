/*
 * itemType returns type, which the multi-item adapter uses to pick each row's layout; path is null
 * for ad rows.
 */
package model

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.File

/** A row of the my-videos list: a video file (type 1), or an ad placeholder (type 0, no file) whose [index] picks its ad. */
class MediaItem(val file: File?, val type: Int) : MultiItemEntity {
    var index: String? = null
    val path: String? get() = file?.path
    override val itemType: Int get() = type
}
