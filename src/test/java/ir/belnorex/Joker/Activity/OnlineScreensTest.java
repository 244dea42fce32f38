/*
 * Robolectric tests of the online hub and the game catalogue screen. The first seeds the account
 * values in SSSP, checks that the hub shows the number and the credit, then clicks each of three
 * buttons and compares the next started activity with its target. The second reads the catalogue
 * JSON that GameServer serves, starts that server, waits for the list to fill, and checks the name
 * of the second row and the link its click opens.
 */
package ir.belnorex.Joker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.belnorex.Joker.ActivityGame.ActivityNameDowr;
import ir.belnorex.Joker.Harness;
import ir.belnorex.Joker.Online.ActivityRegister;
import ir.belnorex.Joker.R;
import ir.belnorex.Joker.library.SSSP;
import ir.belnorex.Joker.offline.ActivityOffline;
import ir.belnorex.Joker.stubs.GameServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

/** The online hub and the game catalogue. */
@RunWith(RobolectricTestRunner.class)
public class OnlineScreensTest {

    @Before
    public void setUp() {
        Harness.setUp();
    }

    @Test
    public void hubShowsTheAccountAndOpensItsThreeTargets() {
        SSSP sp = SSSP.getInstance(RuntimeEnvironment.getApplication());
        // The credit 7 is checked only with contains, so a text of 7.0 also passes.
        sp.putBoolean("register2", true);
        sp.putString("number", "09121234567");
        sp.putFloat("nightcoin", 7);
        OnlineActivity a = Robolectric.buildActivity(OnlineActivity.class).setup().get();
        assertTrue(((TextView) a.findViewById(R.id.tx_username)).getText().toString().contains("09121234567"));
        assertTrue(((TextView) a.findViewById(R.id.tx_credit)).getText().toString().contains("7"));

        // buttons and targets are parallel arrays: buttons[i] must open targets[i], so keep their
        // lengths and order matched.
        int[] buttons = {R.id.bt_game, R.id.start_game_offline, R.id.bt_register};
        Class<?>[] targets = {ActivityNameDowr.class, ActivityOffline.class, ActivityRegister.class};
        for (int i = 0; i < buttons.length; i++) {
            Harness.click(a, buttons[i]);
            assertEquals(targets[i].getName(), Harness.nextStarted(a).getComponent().getClassName());
        }
    }

    @Test
    public void catalogueListsTheServersGamesAndATapOpensTheLink() throws Exception {
        JSONArray games = new JSONArray(Files.readString(GameServer.CATALOGUE));
        // At least two games are needed because the checks below use index 1.
        assertTrue(games.length() > 1);
        GameServer server = Harness.startServer();
        try {
            ActivityBelnorex a = Robolectric.buildActivity(ActivityBelnorex.class).setup().get();
            RecyclerView list = a.findViewById(R.id.recyclerview_belnorex);
            // The list fills asynchronously from the server, so the test waits until the adapter
            // holds one item per catalogue entry.
            Harness.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == games.length());
            assertEquals(View.GONE, a.findViewById(R.id.ll_prog).getVisibility());
            Harness.idle();
            JSONObject game = games.getJSONObject(1);
            View row = list.getChildAt(1);
            assertEquals(game.getString("name"), ((TextView) row.findViewById(R.id.txt_name_game)).getText().toString());
            row.performClick();
            assertEquals(game.getString("url_download"), Harness.nextStarted(a).getDataString());
        } finally {
            // Stopped in finally so a failed assertion still shuts the server down.
            server.stop();
        }
    }
}
