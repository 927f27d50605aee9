/*
 * Exercises the media picker launch path and the licence check it starts. The first test answers a
 * permission request with empty arrays and expects the picker to stay open and start nothing. The
 * second lets the licence check fail against a closed port and waits for its retry on the
 * "AppLicenseManager" handler thread. It then brings the refusing server up on that port, runs the
 * retry, and follows the licence dialog until its button closes both screens.
 */
package com.huawei.hms.videoeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.HandlerThread;
import android.widget.TextView;

import com.huawei.hms.videoeditor.common.grs.LicenseServer;
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity;
import com.yx.luping.ui.activity.ImageSelectActivity;

import java.net.URI;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditorLaunchTest {
    @After
    public void tearDown() {
        LicenseServer.stop();
    }

    /**
     * Polls up to 200 times, 50 ms apart (about 10 s), because the thread and its retry are
     * created asynchronously. A thread counts once its looper has a task scheduled later than
     * zero, meaning the delayed retry has been posted.
     */
    private static HandlerThread awaitRetryThread() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof HandlerThread && "AppLicenseManager".equals(thread.getName())
                    && shadowOf(((HandlerThread) thread).getLooper()).getNextScheduledTaskTime().toMillis() > 0) {
                    return (HandlerThread) thread;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no licence retry scheduled");
    }

    @Test
    public void interruptedMediaRequestDoesNotOpenTheEditor() {
        Activity host = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
        // The activity's own request code has to be echoed back for its onRequestPermissionsResult
        // to treat the answer as its request.
        int requestCode = shadowOf(host).getLastRequestedPermission().requestCode;
        // Consuming this intent leaves the later null check to see only what the result handler
        // started.
        shadowOf(host).getNextStartedActivity(); // the system's permission request
        // An interrupted request is answered with empty arrays: nothing is granted, no editor opens.
        host.onRequestPermissionsResult(requestCode, new String[0], new int[0]);
        assertFalse(host.isFinishing());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void unreachableServerIsRetriedThenRefusalOpensDialogWhoseButtonClosesEditor() throws Exception {
        // The licence server is down at launch: the check fails and is retried 30 s later.
        int port = URI.create(LicenseServer.start(0)).getPort();
        LicenseServer.stop();
        // The main screen's button opens ImageSelectActivity: with the media granted, it opens the editor.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        Activity host = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
        // With the media granted, the host finishes and hands on an intent for
        // MediaLauncherActivity, which in turn starts the picker.
        assertTrue(host.isFinishing());
        Activity launcher = Robolectric.buildActivity(MediaLauncherActivity.class,
            shadowOf(host).getNextStartedActivity()).setup().get();
        Intent pickIntent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MediaPickActivity.class.getName(), pickIntent.getComponent().getClassName());
        Activity pick = Robolectric.buildActivity(MediaPickActivity.class, pickIntent).setup().get();
        HandlerThread retry = awaitRetryThread();

        // By the retry the (always refusing) server is up: the refusal opens the licence dialog.
        LicenseServer.start(port);
        // Advancing the retry thread's looper by 30 s runs the delayed check against the now
        // running server.
        shadowOf(retry.getLooper()).idleFor(Duration.ofSeconds(30));
        Intent dialogIntent = shadowOf(pick).getNextStartedActivity();
        assertNotNull(dialogIntent);
        // The refusal's code travels in the dialog intent, and the dialog shows
        // license_auth_failed.
        assertEquals("10103", dialogIntent.getStringExtra("errorCode"));
        Activity dialog = Robolectric.buildActivity(LicenseDialogActivity.class, dialogIntent).setup().get();
        assertEquals(dialog.getString(R.string.license_auth_failed),
            ((TextView) dialog.findViewById(R.id.license_msg)).getText().toString());

        dialog.findViewById(R.id.license_bt).performClick();
        assertTrue(pick.isFinishing() && dialog.isFinishing());
    }
}
