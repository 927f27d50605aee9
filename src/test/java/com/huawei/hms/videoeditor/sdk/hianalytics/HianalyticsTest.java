/*
 * Checks that a menu-click event reaches the analytics receiver only while the reporting manager
 * is open, and what the sent batch holds.
 */
package com.huawei.hms.videoeditor.sdk.hianalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.hianalytics.HiAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HianalyticsTest {
    @Test
    public void menuClickIsReportedUnlessAnalyticsIsClosed() {
        // The received list outlives this test, so counts are taken relative to this baseline.
        int before = HiAnalytics.getReceived().size();
        PetalOmHaManager.getInstance().setClosed(true);
        DottingUtils.postEvent11005("Edit", VideoEditUIClickType.DRAFT, "video", "Split");
        // While closed, the DRAFT click must add nothing.
        assertEquals(before, HiAnalytics.getReceived().size());

        PetalOmHaManager.getInstance().setClosed(false);
        DottingUtils.postEvent11005("Edit", VideoEditUIClickType.RENAME, "video", "Split");
        assertEquals(before + 1, HiAnalytics.getReceived().size());
        // The new batch sits right after the baseline and carries one event whose JSON names the
        // event id and the Rename menu.
        HiAnalytics.Batch batch = HiAnalytics.getReceived().get(before);
        assertEquals("http://localhost/hianalytics", batch.url);
        assertEquals(1, batch.events.size());
        assertTrue(batch.events.get(0), batch.events.get(0).contains("\"eventId\":\"11005\""));
        assertTrue(batch.events.get(0).contains("\"actionMenu\":\"Rename\""));
    }
}
