/*
 * Checks common utilities under Robolectric: FileUtils against a JUnit temporary folder, how
 * HwJsonObject turns nested objects into maps and JSON, and where AppContext takes its files path
 * from. The temporary folder is made fresh for each test and removed afterwards.
 */
package com.huawei.hms.videoeditor.common

import com.huawei.hms.videoeditor.common.network.http.ability.util.AppContext
import com.huawei.hms.videoeditor.common.utils.FileUtils
import com.huawei.hms.videoeditor.common.utils.HwJsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CommonUtilsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun fileUtilsCopyMeasureAndDelete() {
        val dir = tmp.newFolder("a")
        val src = File(dir, "clip.mp4")
        FileUtils.appendToFile(src, "ab")
        // Appending twice gives the four bytes abcd.
        FileUtils.appendToFile(src, "cd")
        val copy = File(tmp.root, "copy.mp4").path
        assertTrue(FileUtils.copyFile(src.path, copy))
        assertEquals("abcd", FileUtils.readJsonFromFile(copy))
        // A missing source makes copyFile return false.
        assertFalse(FileUtils.copyFile(File(dir, "missing").path, copy))
        // The size counts nested files: 4 bytes in a/clip.mp4 plus 4 in copy.mp4 make 8.
        assertEquals(8L, FileUtils.getFolderSize(tmp.root))
        assertEquals("mp4", FileUtils.extension(src.path))
        // The dot sits in a directory name, not in the last segment, so there is no extension.
        assertEquals("", FileUtils.extension("a.b/c"))
        assertTrue(FileUtils.deleteFile(dir))
        assertTrue(FileUtils.isFolderEmpty(dir.path))
    }

    @Test
    fun hwJsonObjectNestsObjectsAsJson() {
        val inner = HwJsonObject().apply { put("w", 2) }
        val json = HwJsonObject().apply { put("a", inner); put("list", listOf(inner)) }
        assertEquals("{\"w\":2}", inner.toString())
        assertEquals(mapOf("w" to 2), json.get("a"))
        assertEquals(listOf(mapOf("w" to 2)), json.get("list"))
        // getString gives the map's toString form, not JSON.
        assertEquals("{w=2}", json.getString("a"))
    }

    @Test
    fun appContextFallsBackToTheGivenPath() {
        // With no context set, getFilesPath returns the fallback path.
        AppContext.setContext(null)
        AppContext.setFallbackPath("/fallback")
        assertEquals("/fallback", AppContext.getFilesPath())
        AppContext.setContext(RuntimeEnvironment.getApplication())
        assertEquals(RuntimeEnvironment.getApplication().filesDir.path, AppContext.getFilesPath())
    }
}
