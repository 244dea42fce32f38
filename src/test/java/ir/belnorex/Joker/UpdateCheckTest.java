package ir.belnorex.Joker;

import static org.junit.Assert.assertEquals;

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
        Harness.await(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("بروزرسانی مهم ورژن: " + server.version, ((TextView) a.findViewById(R.id.txt_up)).getText().toString());
        while (Harness.nextStarted(a) != null) ; // the first run's ActivityLearning
        Harness.click(a, R.id.bt_up);
        assertEquals(server.downloadLink, Harness.nextStarted(a).getDataString());
    }

    @Test
    public void sameVersionKeepsThePanelHidden() {
        server.version = "1.0";
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Harness.awaitAnswers(server, 1);
        assertEquals(View.GONE, a.findViewById(R.id.ll_up).getVisibility());
    }
}
