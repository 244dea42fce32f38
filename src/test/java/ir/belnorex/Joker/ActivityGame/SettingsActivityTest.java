/*
 * Robolectric tests that choices made in SettingsActivity reach the rest of the app. The category
 * switches limit which table the offline game draws its words from, and the sleep checkbox decides
 * whether the control panel keeps the screen on. The mind row opens ActivityList, which shows,
 * adds, unticks and deletes rows of that category's table. Each test builds the activities in
 * order against the app database and reads rows back through DBManager to check what the screens
 * wrote.
 */
package ir.belnorex.Joker.ActivityGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.belnorex.Joker.ActivityControlPanel;
import ir.belnorex.Joker.DB.DBManager;
import ir.belnorex.Joker.Harness;
import ir.belnorex.Joker.R;
import ir.belnorex.Joker.library.SSSP;
import ir.belnorex.Joker.offline.ActivityOfflineGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Handle to the app database, used only by the helpers and checks below; every query opens it
     * again first, so setUp never opens it.
     */
    private DBManager db;

    @Before
    public void setUp() {
        // Must come before the preference writes, because it drops the preferences singleton and
        // writes made earlier would go to the dropped instance.
        Harness.setUp();
        // The category defaults MainActivity stores on the first run.
        for (String key : new String[]{"voice", "mind", "movement", "joker", "ss_every"}) {
            SSSP.getInstance(RuntimeEnvironment.getApplication()).putBoolean(key, true);
        }
        db = new DBManager(RuntimeEnvironment.getApplication());
    }

    /**
     * Counts the rows whose column equals the value, closing the cursor before returning; 0 means
     * no such row.
     */
    private int rows(String table, String column, String value) {
        db.open();
        Cursor cursor = db.getSpecifiedRecords(table, column, value);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void switchesOffKeepTheGamesToTheCategoriesLeftAndSleepOffLetsTheScreenSleep() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Every category switch starts on, so these clicks turn voice, movement, joker and every
        // off and leave mind as the only category; the last click flips the sleep checkbox.
        for (int id : new int[]{R.id.sw_voice, R.id.sw_movement, R.id.sw_joker, R.id.sw_every, R.id.check_box_sleap}) {
            Harness.click(settings, id);
        }

        // All extras are strings: three players, a timer of 1 and one spy.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ActivityOfflineGame.class)
                .putExtra("memberNumber", "3").putExtra("timer", "1").putExtra("spyNumber", "1");
        ActivityOfflineGame game = Robolectric.buildActivity(ActivityOfflineGame.class, start).setup().get();
        TextView shown = game.findViewById(R.id.timer);
        String word = null;
        // Players 1 and 2 look in turn; one spy, so at least one of them sees the word.
        for (int press = 0; press < 4 && word == null; press++) {
            Harness.click(game, R.id.bt_game);
            String text = shown.getText().toString();
            // Only the text after an even press is read as a player's card, and a card other than
            // the spy label is the word.
            if (press % 2 == 0 && !text.equals(game.getString(R.string.you_are_spy))) {
                word = text;
            }
        }
        // The shown word must be a row of mind, which proves the draw came from the only category
        // still on.
        assertTrue(rows("mind", "name", word) > 0);
        // Two more games: all three draws come from mind, each marked used there.
        Robolectric.buildActivity(ActivityOfflineGame.class, start).setup();
        Robolectric.buildActivity(ActivityOfflineGame.class, start).setup();
        assertEquals(3, rows("mind", "status", "1"));

        // The players go straight into tbl_player, and the database is opened again first for that
        // write.
        db.open();
        for (String player : new String[]{"Ali", "Sara", "Reza"}) {
            db.addplayer("tbl_player", player, "0", "0");
        }
        ActivityControlPanel panel = Robolectric.buildActivity(ActivityControlPanel.class).setup().get();
        // The AND is 0 only when FLAG_KEEP_SCREEN_ON is unset, which is what the flipped sleep
        // checkbox must give.
        assertEquals(0, panel.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void wordListShowsAddsIgnoresEmptyAndDeletes() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The mind row starts ActivityList, and the type extra names the table the list works on.
        Harness.click(settings, R.id.rl_mind);
        Intent open = Harness.nextStarted(settings);
        assertEquals("mind", open.getStringExtra("type"));

        ActivityList list = Robolectric.buildActivity(ActivityList.class, open).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recyclerview_list);
        // The list holds only unused rows (status "0"), so the adapter's count must equal this row
        // count.
        int words = rows("mind", "status", "0");
        assertTrue(words > 0);
        assertEquals(words, recycler.getAdapter().getItemCount());

        EditText input = list.findViewById(R.id.ed_input_word);
        // An empty input must add no row, so the count stays at words.
        input.setText("");
        Harness.click(list, R.id.bt_add_word);
        assertEquals(words, recycler.getAdapter().getItemCount());

        input.setText("word of mine");
        Harness.click(list, R.id.bt_add_word);
        assertEquals(1, rows("mind", "name", "word of mine"));
        db.open();
        Cursor cursor = db.getSpecifiedRecords("mind", "name", "word of mine");
        cursor.moveToFirst();
        // A newly added word starts unused, with status "0".
        assertEquals("0", cursor.getString(cursor.getColumnIndex("status")));
        cursor.close();

        // The new word is the last row; unticking it marks it used, deleting takes it off the table.
        recycler.scrollToPosition(words);
        // Idling lets the scroll lay the last row out; without it findViewHolderForAdapterPosition
        // gives null.
        Harness.idle();
        View row = recycler.findViewHolderForAdapterPosition(words).itemView;
        assertEquals("word of mine", ((TextView) row.findViewById(R.id.txt_name_player)).getText().toString());
        row.findViewById(R.id.ch_name_recy).performClick();
        assertEquals(1, rows("mind", "status", "1"));
        row.findViewById(R.id.img_delete_recy).performClick();
        Harness.idle();
        assertEquals(0, rows("mind", "name", "word of mine"));
        // After the delete the list is back to words entries, and no used row is left, so the
        // deleted row was the only one marked used.
        assertEquals(words, recycler.getAdapter().getItemCount());
        assertEquals(0, rows("mind", "status", "1"));
    }

    @Test
    public void aRecreatedWordListStillShowsAndStoresIntoItsTable() {
        // Recreating ActivityList must keep the table from its intent, so the rebuilt list still
        // matches mind's unused rows and an added word still lands in mind.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Harness.click(settings, R.id.rl_mind);
        ActivityList list = Robolectric.buildActivity(ActivityList.class, Harness.nextStarted(settings))
                .setup().recreate().get();
        RecyclerView recycler = list.findViewById(R.id.recyclerview_list);
        assertEquals(rows("mind", "status", "0"), recycler.getAdapter().getItemCount());
        ((EditText) list.findViewById(R.id.ed_input_word)).setText("turned word");
        Harness.click(list, R.id.bt_add_word);
        assertEquals(1, rows("mind", "name", "turned word"));
    }
}
