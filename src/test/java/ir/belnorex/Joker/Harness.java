package ir.belnorex.Joker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import ir.belnorex.Joker.code.inits;
import ir.belnorex.Joker.library.SSSP;
import ir.belnorex.Joker.stubs.GameServer;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.function.BooleanSupplier;

/** What every Robolectric test of the app needs: sounds that load, the main looper, and the hosts. */
public final class Harness {
    private Harness() {}

    /**
     * Call from each test's @Before: sounds load (MediaPlayer.create returns null under Robolectric
     * unless it knows the media), and the preferences singleton of an earlier test's application
     * is dropped.
     */
    public static void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        try {
            Field instance = SSSP.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        inits.number_palyer_main = 0;
        MainActivity.typeBuy = MainActivity.Bazaar;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for answers that come from another thread. */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("condition not met in 10 s");
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the stand-in server has answered n requests, then lets Volley deliver the last answer. */
    public static void awaitAnswers(GameServer server, int n) {
        await(() -> server.answered() >= n);
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        view.performClick();
        idle();
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** JVM-wide and settable once: https://any-host/path goes to http://127.0.0.1:{joker.server.port}/path. */
    public static synchronized void routeHttpsTo(int port) {
        System.setProperty("joker.server.port", String.valueOf(port));
        if (System.getProperty("joker.https.routed") != null) return;
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                int p = Integer.parseInt(System.getProperty("joker.server.port"));
                return new URL("http", "127.0.0.1", p, u.getFile()).openConnection();
            }
        });
        System.setProperty("joker.https.routed", "set");
    }

    /** Starts the stand-in game server of stubs/server and sends the code's https hosts to it. */
    public static GameServer startServer() throws IOException {
        GameServer server = GameServer.start();
        routeHttpsTo(server.port());
        return server;
    }
}
