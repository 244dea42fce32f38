/*
 * Robolectric tests of the team game. ActivityNameDowr collects players and role counts, and its
 * start intent launches ActivityAdvancedDowr. The rounds there are driven by clicks and by moving
 * the main looper's clock forward, so that each turn's countdown runs out. Checks cover row
 * colours, team results, the round counter, the punishment for the team that lost most, which word
 * table is marked used, state kept across recreate and stop, the split of 22 players into teams,
 * and the help screen in both languages. startGame runs the whole setup path, and the small
 * helpers read views by id.
 */
package ir.belnorex.Joker.ActivityGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The named team game: ActivityNameDowr's setup, then ActivityAdvancedDowr's rounds. */
@RunWith(RobolectricTestRunner.class)
public class TeamGameTest {

    /**
     * Persian is chosen, so the Persian team names and the Persian word table asserted below are
     * the ones in use.
     */
    @Before
    public void setUp() {
        Harness.setUp();
        // Preferences persist within a test, so this language holds for every screen the test
        // builds afterwards.
        SSSP.getInstance(RuntimeEnvironment.getApplication()).putString("language", "fa");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A refused step shows the not_allowed toast; the reset clears it, so a later check cannot
     * match a stale toast.
     */
    private static void assertRefused(Activity a) {
        assertEquals(a.getString(R.string.not_allowed), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    /**
     * The row must already be laid out; otherwise findViewHolderForAdapterPosition gives null and
     * the itemView access throws.
     */
    private static View row(Activity game, int position) {
        RecyclerView list = game.findViewById(R.id.recyclerview_game);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String word(View row) {
        return ((TextView) row.findViewById(R.id.word_dowr_player)).getText().toString();
    }

    /**
     * The row background must be a ColorDrawable, or the cast fails.
     */
    private static int colour(View row) {
        return ((ColorDrawable) row.findViewById(R.id.ll_main_dowr).getBackground()).getColor();
    }

    /** Checks the round result row of a team: its name, lost rounds, players and label colour. */
    private static void assertTeam(Activity game, int position, String team, String lost, String players, String colour) {
        // Measuring and laying out the list at 1000 by 2000 pixels makes the result rows into view
        // holders before they are read.
        RecyclerView list = game.findViewById(R.id.recyclerview_show);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(team, ((TextView) row.findViewById(R.id.tx_name_show)).getText().toString());
        assertEquals(lost, ((TextView) row.findViewById(R.id.tx_rank_show)).getText().toString());
        assertEquals(players, ((TextView) row.findViewById(R.id.tx_names_group)).getText().toString().trim());
        assertEquals(Color.parseColor(colour), ((TextView) row.findViewById(R.id.tx_number_person)).getCurrentTextColor());
    }

    /**
     * Moves the main looper's clock three minutes, enough for a one-minute turn (seen as 0:59
     * below) to run out and end the round.
     */
    private static void roundTimerEnds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
    }

    /** Adds four players through the setup screen and starts the team game. */
    private ActivityAdvancedDowr startGame() {
        ActivityNameDowr setup = Robolectric.buildActivity(ActivityNameDowr.class).setup().get();
        EditText input = setup.findViewById(R.id.et_input_player);
        // A click with the input still empty adds no player, so the counter stays "0".
        Harness.click(setup, R.id.bt_add_player);
        assertEquals("0", text(setup, R.id.tx_num_list));
        for (String name : new String[]{"Ali", "Sara", "Reza", "Mina"}) {
            input.setText(name);
            Harness.click(setup, R.id.bt_add_player);
        }
        assertEquals("4", text(setup, R.id.tx_num_list));

        // Three joker increments succeed; the fourth is refused with the toast and the count stays
        // 3.
        for (int i = 0; i < 3; i++) Harness.click(setup, R.id.plus_joker);
        Harness.click(setup, R.id.plus_joker);
        assertRefused(setup);
        assertEquals("3", text(setup, R.id.number_joker));
        // Lowering zombies from 3 is refused too, and the count stays 3.
        Harness.click(setup, R.id.nev_zombie);
        assertRefused(setup);
        assertEquals("3", text(setup, R.id.number_zombie));

        // The checkbox is set back to unchecked, and a dialog opens whose positive button reads
        // the increase label.
        Harness.click(setup, R.id.ch_joker);
        assertFalse(((CheckBox) setup.findViewById(R.id.ch_joker)).isChecked());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(setup.getString(R.string.increase),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.dismiss();

        // The start button returns the intent for ActivityAdvancedDowr that carries these
        // settings.
        Harness.click(setup, R.id.bt_start_player);
        Intent intent = Harness.nextStarted(setup);
        return Robolectric.buildActivity(ActivityAdvancedDowr.class, intent).setup().get();
    }

    @Test
    public void turnsRoundsLosersPunishmentAndEnd() {
        // Only the "every" category: a Persian game must draw it from the Persian table.
        SSSP prefs = SSSP.getInstance(RuntimeEnvironment.getApplication());
        // ss_every is left on from earlier runs' defaults or is absent; only these four are set
        // false.
        for (String category : new String[]{"voice", "mind", "movement", "joker"}) prefs.putBoolean(category, false);
        ActivityAdvancedDowr game = startGame();
        Harness.click(game, R.id.bt_start_game);

        View first = row(game, 0);
        String word = word(first);
        assertTrue(word.length() > 0);
        // The first turn's row carries the first team's colour.
        assertEquals(Color.parseColor("#E53935"), colour(first));
        // After one second the countdown reads 0:59, so a turn lasts one minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0:59", ((TextView) first.findViewById(R.id.txt_dowr_percent)).getText().toString());
        // A refresh that rebinds the turn's row keeps its word and its running countdown.
        ((RecyclerView) game.findViewById(R.id.recyclerview_game)).getAdapter().notifyDataSetChanged();
        Harness.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        first = row(game, 0);
        assertEquals(word, word(first));
        assertEquals("0:58", ((TextView) first.findViewById(R.id.txt_dowr_percent)).getText().toString());
        // The refresh button draws a new word for the same turn.
        first.findViewById(R.id.img_dowr_update).performClick();
        assertNotEquals(word, word(first));

        // OK ends this turn: the timer panel moves to the next row and leaves the previous one.
        first.findViewById(R.id.img_dowr_ok).performClick();
        Harness.idle();
        assertEquals(View.VISIBLE, row(game, 1).findViewById(R.id.ll_dowr_time).getVisibility());
        assertEquals(View.GONE, row(game, 0).findViewById(R.id.ll_dowr_time).getVisibility());
        assertTrue(word(row(game, 1)).length() > 0);
        row(game, 1).findViewById(R.id.img_dowr_ok).performClick();
        Harness.idle();
        // After two OKs the third row has the second team's colour, so teams are pairs taken in
        // order of entry: players one and two, then three and four.
        assertEquals(Color.parseColor("#1E88E5"), colour(row(game, 2)));

        // The second team's turn runs out its minute: that team used the most time this round.
        roundTimerEnds();
        // The result panel opens, the status names the second team, and the counter reads round 1
        // of 5.
        assertEquals(View.VISIBLE, game.findViewById(R.id.ll_show).getVisibility());
        assertTrue(text(game, R.id.txt_status_game).contains("آبی"));
        assertTrue(text(game, R.id.txt_rand_game).endsWith(" 1 / 5"));
        // Only the team whose turn ran out gains a lost round: the first team stays at 0 and the
        // second goes to 1.
        assertTeam(game, 0, "قرمز", "0", "Ali Sara", "#E53935");
        assertTeam(game, 1, "آبی", "1", "Reza Mina", "#1E88E5");

        // Rounds 2 to 5: the first team's turn runs out each time.
        for (int round = 2; round <= 5; round++) {
            // Continue closes the results, and start begins the next round.
            Harness.click(game, R.id.bt_continue);
            Harness.click(game, R.id.bt_start_game);
            roundTimerEnds();
            assertTrue(text(game, R.id.txt_status_game).contains("قرمز"));
        }
        // After round 5 of 5, continue is hidden and the punishment names the first team, which
        // lost 4 rounds against the second team's 1.
        assertEquals(View.GONE, game.findViewById(R.id.bt_continue).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.txt_win_player).getVisibility());
        assertTrue(text(game, R.id.txt_win_player).startsWith(game.getString(R.string.punishment) + " قرمز: "));
        assertTeam(game, 0, "قرمز", "4", "Ali Sara", "#E53935");
        // Only the Persian movment table has used rows, and movment_en has none.
        DBManager used = new DBManager(game).open();
        assertEquals(0, used.getSpecifiedRecords("movment_en", "status", "1").getCount());
        assertTrue(used.getSpecifiedRecords("movment", "status", "1").getCount() > 0);
        used.close();

        // Ending the game finishes the activity and leaves all four players with rank "0".
        Harness.click(game, R.id.bt_end_all);
        assertTrue(game.isFinishing());
        DBManager db = new DBManager(game);
        db.open();
        assertEquals(4, db.getSpecifiedRecords("tbl_player", "rank", "0").getCount());
        db.close();
    }

    @Test
    public void recreatedGameKeepsItsSettingsAndAStoppedRoundGoesOnWithItsTimeLeft() {
        ActivityNameDowr setup = Robolectric.buildActivity(ActivityNameDowr.class).setup().get();
        EditText input = setup.findViewById(R.id.et_input_player);
        for (String name : new String[]{"Ali", "Sara", "Reza", "Mina"}) {
            input.setText(name);
            Harness.click(setup, R.id.bt_add_player);
        }
        Harness.click(setup, R.id.bt_start_player);
        ActivityController<ActivityAdvancedDowr> controller =
                Robolectric.buildActivity(ActivityAdvancedDowr.class, Harness.nextStarted(setup)).setup();
        // Recreating before the first round checks that the settings from the intent survive the
        // rebuild.
        controller.recreate();
        ActivityAdvancedDowr game = controller.get();
        Harness.click(game, R.id.bt_start_game);
        // After one minute of play the screen stops, and the five minutes that pass while it is
        // stopped must not end the round.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(View.GONE, game.findViewById(R.id.ll_show).getVisibility());
        controller.restart().start().resume();
        // Running time now reaches three minutes and a second, so the round ends on the time it
        // had left and the counter still reads round 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2).plusSeconds(1));
        assertEquals(View.VISIBLE, game.findViewById(R.id.ll_show).getVisibility());
        assertTrue(text(game, R.id.txt_rand_game).endsWith(" 1 / 5"));
    }

    @Test
    public void randomSpyCountInJokerModeKeepsToPlayersLessFour() {
        // With five players in joker mode, the random spy count must always come out as 1, that
        // is, players minus four.
        SSSP.getInstance(RuntimeEnvironment.getApplication()).putFloat("nightcoin", 1);
        ActivityNameDowr setup = Robolectric.buildActivity(ActivityNameDowr.class).setup().get();
        EditText input = setup.findViewById(R.id.et_input_player);
        for (String name : new String[]{"Ali", "Sara", "Reza", "Mina", "Omid"}) {
            input.setText(name);
            Harness.click(setup, R.id.bt_add_player);
        }
        Harness.click(setup, R.id.ch_joker);
        // Twenty draws are made so that one lucky draw cannot pass the check.
        for (int i = 0; i < 20; i++) {
            Harness.click(setup, R.id.random_nato);
            Harness.click(setup, R.id.bt_start_player);
            assertEquals("1", Harness.nextStarted(setup).getStringExtra("spy_number"));
        }
    }

    @Test
    public void twentyTwoPlayersGiveTenTeamsTheLastWithFour() {
        ActivityNameDowr setup = Robolectric.buildActivity(ActivityNameDowr.class).setup().get();
        EditText input = setup.findViewById(R.id.et_input_player);
        for (int i = 1; i <= 22; i++) {
            input.setText("P" + i);
            Harness.click(setup, R.id.bt_add_player);
        }
        Harness.click(setup, R.id.bt_start_player);
        // The 22 players are split into ten teams: nine pairs and a last team of four, P19 to P22.
        ActivityAdvancedDowr game = Robolectric.buildActivity(ActivityAdvancedDowr.class, Harness.nextStarted(setup)).setup().get();
        Harness.click(game, R.id.bt_start_game);
        roundTimerEnds();
        assertEquals(View.VISIBLE, game.findViewById(R.id.ll_show).getVisibility());
        assertEquals(10, ((RecyclerView) game.findViewById(R.id.recyclerview_show)).getAdapter().getItemCount());
        assertTeam(game, 9, "سرمه‌ای", "0", "P19 P20 P21 P22", "#283593");
        Harness.click(game, R.id.bt_continue);
        Harness.click(game, R.id.bt_start_game);
        // A second round after a ten-team round still draws a word.
        assertTrue(word(row(game, 0)).length() > 0);
    }

    @Test
    public void helpButtonOpensTheTeamGameHelpInPersianAndEnglish() {
        // The extras are set directly, skipping setup: zero members and a timer of "3".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAdvancedDowr.class)
                .putExtra("member_number", "0").putExtra("dowr_timer", "3");
        ActivityAdvancedDowr game = Robolectric.buildActivity(ActivityAdvancedDowr.class, intent).setup().get();
        Harness.click(game, R.id.more_help);
        Intent help = Harness.nextStarted(game);
        assertEquals(ActivityLearningDowr.class.getName(), help.getComponent().getClassName());

        // The help screen reads the language when it is created, so the same intent built again
        // after the switch shows the English text.
        ActivityLearningDowr fa = Robolectric.buildActivity(ActivityLearningDowr.class, help).setup().get();
        assertTrue(text(fa, R.id.tx_learning).contains("سلام این بازی دور چطوری؟"));
        SSSP.getInstance(game).putString("language", "en");
        ActivityLearningDowr en = Robolectric.buildActivity(ActivityLearningDowr.class, help).setup().get();
        // The English text must render its markup, with no raw font tags left.
        assertTrue(text(en, R.id.tx_learning).contains("Hi, how does this") && !text(en, R.id.tx_learning).contains("<font"));
        assertTrue(text(en, R.id.tx_learning).trim().endsWith("you lose points too."));
        Harness.click(en, R.id.tx_finish);
        assertTrue(en.isFinishing());
    }
}
