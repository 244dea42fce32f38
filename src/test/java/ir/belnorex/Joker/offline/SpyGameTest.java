/*
 * Plays the offline spy game across its two screens: ActivityOffline sets the player, spy and
 * timer counts, and ActivityOfflineGame deals roles as the phone is passed around. setUp stores
 * language fa and voice true in SSSP before each test; the third test switches to en to draw from
 * the voice_en table and later turns voice off. The tests check count bounds and a full round,
 * then typed values, intent extras and recreation, and finally word drawing, restarting once every
 * word is used, and the empty list.
 */
package ir.belnorex.Joker.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import ir.belnorex.Joker.DB.DBManager;
import ir.belnorex.Joker.Harness;
import ir.belnorex.Joker.R;
import ir.belnorex.Joker.library.SSSP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The pass-the-phone spy game: ActivityOffline's counts, then ActivityOfflineGame's round. */
@RunWith(RobolectricTestRunner.class)
public class SpyGameTest {

    @Before
    public void setUp() {
        Harness.setUp();
        SSSP prefs = SSSP.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("language", "fa");
        prefs.putBoolean("voice", true);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clears the toast after checking it, so a later refusal check cannot pass on a stale toast.
     */
    private void assertRefused(Activity a) {
        assertEquals(a.getString(R.string.not_allowed), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    private ActivityOfflineGame start(Intent intent) {
        return Robolectric.buildActivity(ActivityOfflineGame.class, intent).setup().get();
    }

    @Test
    public void countsKeepBoundsAndTheWordGoesToAllButTheSpies() {
        ActivityOffline setup = Robolectric.buildActivity(ActivityOffline.class).setup().get();
        // Lowering the player count at 3 is refused and the count stays at 3.
        Harness.click(setup, R.id.nev_member);
        assertRefused(setup);
        assertEquals("3", text(setup, R.id.number_member));
        // After two presses the spy count reads 2 and the latest toast is the refusal.
        Harness.click(setup, R.id.plus_joker);
        Harness.click(setup, R.id.plus_joker);
        assertRefused(setup);
        assertEquals("2", text(setup, R.id.number_joker));
        // The round then has 4 players and 2 spies.
        Harness.click(setup, R.id.plus_member);
        Harness.click(setup, R.id.start_game_offline);

        ActivityOfflineGame game = start(Harness.nextStarted(setup));
        String spy = game.getString(R.string.you_are_spy);
        int spies = 0;
        String word = null;
        // Each player presses once to see a role in the timer view and once to hide it; between
        // players the view reads next_player.
        for (int player = 0; player < 4; player++) {
            Harness.click(game, R.id.bt_game);
            String shown = text(game, R.id.timer);
            if (shown.equals(spy)) {
                spies++;
            } else {
                if (word == null) word = shown;
                assertEquals(word, shown);
            }
            Harness.click(game, R.id.bt_game);
            if (player < 3) assertEquals(game.getString(R.string.next_player), text(game, R.id.timer));
        }
        // Exactly 2 of the 4 saw the spy text, and every other player saw the same word.
        assertEquals(2, spies);
        // Rules out an empty word and the literal text null.
        assertTrue(word.length() > 0 && !word.equals("null"));
        assertEquals(game.getString(R.string.finish), text(game, R.id.bt_game));
        // Three minutes of virtual clock run the countdown down to zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals("00:00:00", text(game, R.id.timer));
    }

    @Test
    public void anEmptyFieldTypedCountsAndFewerPlayersKeepTheirBoundsAndTheRoundOutlivesRecreation() {
        ActivityOffline setup = Robolectric.buildActivity(ActivityOffline.class).setup().get();
        EditText players = setup.findViewById(R.id.number_member);
        players.setText("");
        // Pressing plus on an empty field gives 4, so the empty field counted as 3.
        Harness.click(setup, R.id.plus_member);
        assertEquals("4", text(setup, R.id.number_member));
        Harness.click(setup, R.id.plus_joker);
        Harness.click(setup, R.id.nev_member);
        // After one spy press and one player removal, the spy count reads 1.
        assertEquals("1", text(setup, R.id.number_joker));

        players.setText("2");
        // Two players is refused, so no game intent is started.
        Harness.click(setup, R.id.start_game_offline);
        assertRefused(setup);
        assertNull(Harness.nextStarted(setup));
        players.setText("5");
        ((EditText) setup.findViewById(R.id.et_timer)).setText("2");
        Harness.click(setup, R.id.start_game_offline);
        Intent intent = Harness.nextStarted(setup);
        // The counts travel as string extras, not ints.
        assertEquals("5", intent.getStringExtra("memberNumber"));
        assertEquals("2", intent.getStringExtra("timer"));

        ActivityController<ActivityOfflineGame> controller =
                Robolectric.buildActivity(ActivityOfflineGame.class, intent).setup();
        // recreate destroys and rebuilds the activity; 10 presses, two for each of the 5 players,
        // still end on finish, so the round's state survived.
        controller.recreate();
        ActivityOfflineGame game = controller.get();
        for (int press = 0; press < 10; press++) Harness.click(game, R.id.bt_game);
        assertEquals(game.getString(R.string.finish), text(game, R.id.bt_game));
    }

    @Test
    public void englishDrawsTheLastEnglishWordThenRestartFreesThemAndNoCategoryShowsListEmpty() {
        SSSP prefs = SSSP.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("language", "en");
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        db.open();
        Cursor all = db.getAllRecords("voice_en");
        all.moveToFirst();
        String last = all.getString(all.getColumnIndex("name"));
        int words = all.getCount();
        // Every row's status is set to 1 and then only the first row's word to 0, leaving that
        // word as the only one to draw.
        db.reset_status("voice_en", "status", "1");
        db.UpdateItemUse("voice_en", last, "0");
        db.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOfflineGame.class)
                .putExtra("memberNumber", "3").putExtra("timer", "3").putExtra("spyNumber", "1");

        ActivityOfflineGame first = start(intent);
        assertEquals(last, shownWord(first));

        // The second game finds no word with status 0 left, so it shows restart and finish_word.
        ActivityOfflineGame second = start(intent);
        assertEquals(second.getString(R.string.restart), text(second, R.id.bt_game));
        assertEquals(second.getString(R.string.finish_word), text(second, R.id.timer));
        Harness.click(second, R.id.bt_game);
        assertTrue(second.isFinishing());
        db.open();
        // Restart finishes the activity and sets every row back to status 0.
        assertEquals(words, db.getSpecifiedRecords("voice_en", "status", "0").getCount());
        db.close();

        prefs.putBoolean("voice", false);
        // With voice off, the game shows list_empty in place of a word.
        ActivityOfflineGame none = start(intent);
        assertEquals(none.getString(R.string.list_empty), shownWord(none));
    }

    /** Passes the phone until a player who is not a spy sees the word. */
    private static String shownWord(ActivityOfflineGame game) {
        // One extra pass is enough here because spyNumber is 1, so the next player cannot also be
        // a spy.
        Harness.click(game, R.id.bt_game);
        if (text(game, R.id.timer).equals(game.getString(R.string.you_are_spy))) {
            Harness.click(game, R.id.bt_game);
            Harness.click(game, R.id.bt_game);
        }
        return text(game, R.id.timer);
    }
}
