/*
 * Opens MainActivity once against a local GameServer on a 360x640dp xhdpi screen, with native
 * graphics so that drawing yields real pixels. It waits for the first answered request, then
 * prints the texts of shown views by walking the view tree. It lists each started intent and saves
 * the decor view as a PNG. The server is stopped in finally, so a failing step still frees its
 * port.
 */
package ir.belnorex.Joker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.belnorex.Joker.stubs.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start of the program (mvn -q test -Dtest=StartApp): starts the stand-in game server, sends the
 * app's hosts to it, opens MainActivity as a user would, prints the screen's visible texts and
 * writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Harness.setUp();
        GameServer server = Harness.startServer();
        try {
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            Harness.awaitAnswers(server, 1); // the update check
            View screen = a.getWindow().getDecorView();
            System.out.println("MainActivity shows:");
            print(screen);
            // nextStarted gives null once no started intent is left, which ends the loop; explicit
            // intents print their class name, implicit ones their action.
            for (Intent next; (next = Harness.nextStarted(a)) != null; ) {
                System.out.println("and opened: " + (next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction()));
            }
            // The size comes from the laid-out decor view; createBitmap throws if either side is
            // zero.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and PNG ignores the quality argument
            // of 100.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: target/screen.png");
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped whole; buttons are TextViews, so their labels print too, in child-index order.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
