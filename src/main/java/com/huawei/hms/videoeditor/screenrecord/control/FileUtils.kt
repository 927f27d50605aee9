package com.huawei.hms.videoeditor.screenrecord.control

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.os.StatFs
import com.huawei.hms.videoeditor.screenrecord.data.HVERecordFile
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Files of the record engine: default folder, new file names, free storage, listing and renaming
 * recordings. One process-wide instance, bound to the application context it was last given.
 */
class FileUtils private constructor() {
    lateinit var context: Context

    class Directory(@JvmField val file: File)

    /** The default recordings folder: the app's own Movies folder. */
    fun getDirectory(context: Context): Directory {
        this.context = context.applicationContext
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: File(context.filesDir, "Movies")
        dir.mkdirs()
        return Directory(dir)
    }

    fun createFileName(date: Date): String =
        "Record_" + SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(date) + ".mp4"

    /** Free space of the recordings folder's volume, in percent of its size. */
    fun getFreeMemoryPercent(): Float {
        val stat = StatFs(RecordManager.getConfiguration().getStorageFile(context).absolutePath)
        return stat.availableBytes * 100f / stat.totalBytes
    }

    fun getRecordFiles(directory: File): MutableList<HVERecordFile> =
        (directory.listFiles { f -> f.isFile && f.name.endsWith(".mp4") } ?: emptyArray())
            .map { toRecordFile(it) }.toMutableList()

    fun toRecordFile(file: File): HVERecordFile {
        val duration = try {
            MediaMetadataRetriever().run {
                setDataSource(file.absolutePath)
                val d = extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
                release()
                d
            }
        } catch (e: Exception) {
            0L
        }
        return HVERecordFile(file.nameWithoutExtension, Date(file.lastModified()), duration, file.length(), Uri.fromFile(file))
    }

    /** Renames the file, keeping its extension; the record is returned unchanged when that fails. */
    fun rename(record: HVERecordFile, newName: String): HVERecordFile {
        val file = File(record.uri.path!!)
        val target = File(file.parentFile, newName + "." + file.extension)
        return if (!target.exists() && file.renameTo(target)) toRecordFile(target) else record
    }

    companion object {
        @JvmField
        val instance = FileUtils()

        @JvmStatic
        fun getInstance(context: Context): FileUtils = instance.also { it.context = context.applicationContext }

        @JvmStatic
        fun helper(context: Context): FileUtils = getInstance(context)
    }
}
