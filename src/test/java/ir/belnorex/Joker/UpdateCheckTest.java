/*
 * Checks MainActivity's handling of GameServer's update answer. By default the server reports
 * version 1.1 and answers with update data only when the sent version is older. The tests cover
 * three cases: the update panel and its link, installing a completed download, and the panel
 * staying hidden when the versions are equal.
 */
package ir.belnorex.Joker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import ir.belnorex.Joker.stubs.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Method;

/** The update check of MainActivity against the stand-in server (app version "1.0"). */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private GameServer server;

    @Before
    public void setUp() throws IOException {
        Harness.setUp();
        server = Harness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void olderVersionShowsTheServersUpdateAndItsLink() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View panel = a.findViewById(R.id.ll_up);
        // The panel becomes visible only after the asynchronous answer is handled.
        Harness.await(() -> panel.getVisibility() == View.VISIBLE);
        // The label is a fixed prefix followed by the server's version, for example 1.1.
        assertEquals("بروزرسانی مهم ورژن: " + server.version, ((TextView) a.findViewById(R.id.txt_up)).getText().toString());
        while (Harness.nextStarted(a) != null) ; // the first run's ActivityLearning
        Harness.click(a, R.id.bt_up);
        // The started intent carries the server's download link as its data.
        assertEquals(server.downloadLink, Harness.nextStarted(a).getDataString());
    }

    @Test
    public void installButtonOpensTheDownloadedUpdateForTheInstaller() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        DownloadManager manager = a.getSystemService(DownloadManager.class);
        // Queuing another download first gives the update id 1, so the test can tell whether the
        // code looks up its own download id rather than the first one.
        manager.enqueue(new DownloadManager.Request(Uri.parse("https://games.example/other.apk"))); // id 0
        // The method is reached by reflection, and setAccessible lets the call through whatever
        // its access.
        Method download = MainActivity.class.getDeclaredMethod("DownloadManager", String.class);
        download.setAccessible(true);
        download.invoke(a, server.downloadLink); // id 1, the update
        // Marking request 1 successful lets the completion broadcast find a finished file.
        shadowOf(shadowOf(manager).getRequest(1)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        a.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Runs the receiver queued on the main looper before the button is checked.
        Harness.idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.bt_instal).getVisibility());
        while (Harness.nextStarted(a) != null) ; // the first run's ActivityLearning
        Harness.click(a, R.id.bt_instal);
        Intent install = Harness.nextStarted(a);
        Uri downloaded = manager.getUriForDownloadedFile(1);
        assertNotNull(downloaded);
        assertEquals(downloaded, install.getData());
        // The installer reads the downloaded file through this granted read permission.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void sameVersionKeepsThePanelHidden() {
        // With equal versions, older("1.0", "1.0") compares every part equal and returns false, so
        // the server answers status false.
        server.version = "1.0";
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the answer means GONE reflects the handled reply, not just the state before
        // it.
        Harness.awaitAnswers(server, 1);
        assertEquals(View.GONE, a.findViewById(R.id.ll_up).getVisibility());
    }
}
