/*
 * Drives the materials cloud client against MaterialsServer. It lists a column, pages its
 * contents, fetches a download URL, and downloads and unpacks an archive with checksum checking.
 * It then records the local path in the local store and shows that the store and an existing
 * download still answer after the server stops. Callback-based client calls become blocking ones
 * by completing a CompletableFuture from whichever callback fires and waiting up to 10 s for it.
 */
package com.huawei.hms.videoeditor.sdk.materials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsDownloadListener;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsCutColumnEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsCutContentEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsDownLoadEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsDownloadResourceEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutColumn;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutColumnResp;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContentResp;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsDownLoadUrlResp;
import com.huawei.hms.videoeditor.sdk.store.MaterialsLocalDataManager;

import materialsserver.MaterialsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class MaterialsCloudTest {
    @Before
    public void setUp() {
    }

    @After
    public void tearDown() {
        // Stopping the server here as well as inside the test means a test that fails early does
        // not leave it running for the next one.
        MaterialsServer.stop();
    }

    /** The answer given to onFinish, or the exception given to onError. */
    private static <T> Object call(Consumer<MaterialsCallBackListener<T>> request) throws Exception {
        // The future holds either a response or an exception, so callers check the type; if no
        // callback arrives, get throws TimeoutException after 10 s.
        CompletableFuture<Object> result = new CompletableFuture<>();
        request.accept(new MaterialsCallBackListener<T>() {
            @Override
            public void onFinish(T response) {
                result.complete(response);
            }

            @Override
            public void onUpdate(T response) {
                // onUpdate completes the same future; whichever of onFinish and onUpdate comes
                // first wins, as later completions are ignored.
                result.complete(response);
            }

            @Override
            public void onError(Exception exception) {
                result.complete(exception);
            }
        });
        return result.get(10, TimeUnit.SECONDS);
    }

    /** "ok:<path>", "exists:<path>" or "failed". */
    private static String download(MaterialsDownloadResourceEvent event) throws Exception {
        CompletableFuture<String> result = new CompletableFuture<>();
        MaterialsCloudDataManager.downloadResource(event, new MaterialsDownloadListener() {
            @Override
            public void onDownloadExists(File file) {
                result.complete("exists:" + file.getPath());
            }

            // The raw download is not an end point here: the helper waits for decompression, which
            // reports the unpacked directory.
            @Override
            public void onDownloadSuccess(File file) {
            }

            @Override
            public void onDecompressionSuccess(String outFilePath) {
                result.complete("ok:" + outFilePath);
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception exception) {
                // Both the wrong-checksum case and any other failure arrive here as "failed".
                result.complete("failed");
            }
        });
        return result.get(10, TimeUnit.SECONDS);
    }

    private static MaterialsCutContentResp page(String columnId, int offset) throws Exception {
        MaterialsCutContentEvent event = new MaterialsCutContentEvent();
        event.setColumnId(columnId);
        event.setOffset(offset);
        // Pages hold 20 items and the offset counts items, so offset 20 asks for the second page.
        event.setCount(20);
        return (MaterialsCutContentResp) MaterialsCloudTest.<MaterialsCutContentResp>call(
                l -> MaterialsCloudDataManager.getMaterialsByColumnId(event, l));
    }

    @Test
    public void columnListsPagesAndContentDownloadsToTheLocalStore() throws Exception {
        MaterialsCutColumnEvent columnEvent = new MaterialsCutColumnEvent();
        columnEvent.setColumnId(Collections.singletonList("110000000000000011"));
        // The first content of the returned column gives the id of the content column that page()
        // lists.
        Object columns = MaterialsCloudTest.<MaterialsCutColumnResp>call(l -> MaterialsCloudDataManager.getColumnsByFatherColumnId(columnEvent, l));
        MaterialsCutColumn column = ((MaterialsCutColumnResp) columns)
                .getMaterialsCutColumnList().get(0);
        assertEquals("110000000000000011", column.getColumnId());
        String stickers = column.getContents().get(0).getContentId();

        // The column holds 25 items: a full page of 20 with more to come, then 5 with no next
        // page.
        MaterialsCutContentResp first = page(stickers, 0);
        assertEquals(20, first.getContentList().size());
        assertTrue(first.getHasNextPage());
        MaterialsCutContentResp last = page(stickers, 20);
        assertEquals(5, last.getContentList().size());
        assertFalse(last.getHasNextPage());
        // An event with no column id ends in onError, which call returns as the exception.
        assertTrue(MaterialsCloudTest.<MaterialsCutContentResp>call(l -> MaterialsCloudDataManager.getMaterialsByColumnId(new MaterialsCutContentEvent(), l))
                instanceof Exception);

        MaterialsCutContent content = last.getContentList().get(0);
        MaterialsDownLoadEvent urlEvent = new MaterialsDownLoadEvent();
        urlEvent.setMaterialsId(content.getContentId());
        String url = ((MaterialsDownLoadUrlResp) MaterialsCloudTest.<MaterialsDownLoadUrlResp>call(
                l -> MaterialsCloudDataManager.getDownLoadUrlById(urlEvent, l))).getDownloadUrl();
        MaterialsDownloadResourceEvent event = new MaterialsDownloadResourceEvent();
        event.setUrl(url);
        event.setContentId(content.getContentId());
        event.setContentType(content.getType());
        // A checksum of "00" must fail the download; the correct checksum then unpacks the archive
        // so that contentId/content.txt exists under the reported path.
        event.setChecksum("00");
        assertEquals("failed", download(event));
        event.setChecksum(content.getChecksum());
        String done = download(event);
        assertTrue(done, done.startsWith("ok:"));
        // Drops the "ok:" prefix.
        String path = done.substring(3);
        assertTrue(new File(path, content.getContentId() + "/content.txt").isFile());
        content.setLocalPath(path);
        // Saving the local path is what lets the later lookups and the repeat download work
        // without the server.
        new MaterialsLocalDataManager().updateMaterialsCutContent(content);

        // With the server stopped, the path comes from the local store alone. An unknown id yields
        // a record with a null path rather than null. The same download event reports the existing
        // copy instead of fetching it.
        MaterialsServer.stop();
        assertEquals(path, new MaterialsLocalDataManager().queryMaterialsCutContentById(content.getContentId()).getLocalPath());
        assertEquals(null, new MaterialsLocalDataManager().queryMaterialsCutContentById("unknown").getLocalPath());
        assertEquals("exists:" + path, download(event));
    }
}
