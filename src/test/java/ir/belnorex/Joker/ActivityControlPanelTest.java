/*
 * Robolectric tests of the Dowr control panel, each reaching it as a user does: names are typed
 * into the player list, Start is pressed, and the intent the list started builds the panel.
 * Helpers then press controls, fetch the dialog fragment tagged MyDialogFragment, tick rows in its
 * recycler and send. The tests cover turn order, mission timers, the joker allowance, warnings and
 * laughs that put players out until a winner, loser and punishment show, the list and help
 * dialogs, reuse of rows in the warning list, a streamed mission whose load fails, and dialogs
 * across recreation.
 */
package ir.belnorex.Joker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import ir.belnorex.Joker.ActivityGame.ActivityListDowr;
import ir.belnorex.Joker.DB.DBManager;
import ir.belnorex.Joker.code.JsonPunishment;
import ir.belnorex.Joker.fragment.LearningFragment;
import ir.belnorex.Joker.library.SSSP;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

/** The Dowr game's control panel, reached from the player list with three players. */
@RunWith(RobolectricTestRunner.class)
public class ActivityControlPanelTest {

    @Before
    public void setUp() {
        Harness.setUp();
    }

    /** Adds the players on the player list, presses Start and opens the control panel it starts. */
    private static ActivityControlPanel start(String... players) {
        return controller(players).get();
    }

    /**
     * Returns the controller rather than the activity, so a test can recreate the panel.
     */
    private static ActivityController<ActivityControlPanel> controller(String... players) {
        ActivityListDowr list = Robolectric.buildActivity(ActivityListDowr.class).setup().get();
        for (String p : players) {
            ((EditText) list.findViewById(R.id.et_input_player)).setText(p);
            Harness.click(list, R.id.bt_add_player);
        }
        Harness.click(list, R.id.bt_start_player);
        // Builds the panel from the intent the list actually started, so whatever the list put in
        // it reaches the panel.
        return Robolectric.buildActivity(ActivityControlPanel.class, Harness.nextStarted(list)).setup();
    }

    private static String text(ActivityControlPanel a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View dialog(ActivityControlPanel a) {
        // Idles first so the shown fragment has created its view; before that getView may still be
        // null.
        Harness.idle();
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("MyDialogFragment")).getView();
    }

    /** Presses the laugh or warning control, ticks the players at these positions and sends. */
    private static void pick(ActivityControlPanel a, int control, int... positions) {
        Harness.click(a, control);
        View d = dialog(a);
        RecyclerView rv = d.findViewById(R.id.recyclerview_warning);
        // An unattached RecyclerView makes no rows until it is measured and laid out; 1000 by 2000
        // gives room for every row these tests pick, so findViewHolderForAdapterPosition finds
        // them.
        rv.measure(1000, 2000);
        rv.layout(0, 0, 1000, 2000);
        // Positions are adapter positions; 0 is the first name in the list.
        for (int p : positions) rv.findViewHolderForAdapterPosition(p).itemView.performClick();
        d.findViewById(R.id.button_send).performClick();
        // Idles so the effects of send are applied before the caller asserts.
        Harness.idle();
    }

    @Test
    public void turnsMissionsTimersAndJokerAllowance() {
        // Sets the joker allowance the panel reads; the label below shows it as ": 1".
        SSSP.getInstance(RuntimeEnvironment.getApplication()).putInt("member_joker", 1);
        ActivityControlPanel a = start("علی", "سارا", "رضا");
        assertEquals("علی", text(a, R.id.name_player));
        assertEquals(a.getString(R.string.joker) + ": 1", text(a, R.id.tx_Joker_time));
        // Before ll_start_game is pressed, drawing a mind mission is refused with a toast.
        Harness.click(a, R.id.tx_mind);
        assertEquals(a.getString(R.string.game_hasnot_started), ShadowToast.getTextOfLatestToast());

        Harness.click(a, R.id.ll_start_game);
        Harness.click(a, R.id.tx_mind);
        // Exactly one row of the mind table is marked used (status 1), and its name is the mission
        // shown.
        String mission = text(a, R.id.tx_msg_misson);
        DBManager db = new DBManager(a).open();
        Cursor used = db.getSpecifiedRecords("mind", "status", "1");
        assertTrue(used.moveToFirst());
        assertEquals(mission, used.getString(used.getColumnIndex("name")));
        assertEquals(1, used.getCount());
        db.close();
        Harness.click(a, R.id.tx_play_misson);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Digits come from a DecimalFormat in the default locale, as the display's are expected
        // to, so the comparison holds whatever digits that locale uses. After two seconds the
        // display reads 00:02:58, which fits a countdown from 00:03:00.
        java.text.NumberFormat f = new java.text.DecimalFormat("00");
        assertEquals(f.format(0) + ":" + f.format(2) + ":" + f.format(58), text(a, R.id.tx_timer_misson));
        // The mission times out: the turn passes and the next mission is timed again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals("سارا", text(a, R.id.name_player));

        // The first press spends Sara's single joker and shows the joker text; the second press is
        // refused with not_joker.
        Harness.click(a, R.id.tx_Joker_time);
        assertEquals(a.getString(R.string.txt_joker), text(a, R.id.tx_help_dracola));
        Harness.click(a, R.id.tx_Joker_time);
        assertEquals(a.getString(R.string.not_joker), ShadowToast.getTextOfLatestToast());
        // This time the timer shows 00:04:58 after two seconds, two minutes more than the first
        // mission showed at the same point.
        Harness.click(a, R.id.tx_play_misson);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(f.format(0) + ":" + f.format(4) + ":" + f.format(58), text(a, R.id.tx_timer_misson));
        // Stopping passes the turn to Reza, whose label still shows one joker after Sara spent
        // hers.
        Harness.click(a, R.id.tx_stop_misson);
        assertEquals("رضا", text(a, R.id.name_player));
        assertEquals(a.getString(R.string.joker) + ": 1", text(a, R.id.tx_Joker_time));
    }

    @Test
    public void warningsAndCardsEliminateUntilTheWinnerLoserAndPunishmentShow() throws Exception {
        // Picks the service list, so the punishment drawn at the end must come from
        // service_punishment_array.
        SSSP.getInstance(RuntimeEnvironment.getApplication())
                .putString("punishment_array", "service_punishment_array");
        ActivityControlPanel a = start("علی", "سارا", "رضا");
        Harness.click(a, R.id.ll_start_game);
        // Two stopped mind missions move the turn from Ali through Sara to Reza.
        for (int turn = 0; turn < 2; turn++) {
            Harness.click(a, R.id.tx_mind);
            Harness.click(a, R.id.tx_stop_misson);
        }
        assertEquals("رضا", text(a, R.id.name_player));
        // A warning at position 2, Reza, gives him one mistake.
        pick(a, R.id.ll_alert, 2);
        assertEquals("1" + a.getString(R.string.mistake), text(a, R.id.mistake_player));
        // Two laughs at position 0, each followed by a fresh start, put Ali out; a laugh at
        // position 1 then shows one card on the panel.
        pick(a, R.id.ll_lauthing, 0);
        Harness.click(a, R.id.ll_start_game);
        pick(a, R.id.ll_lauthing, 0);
        Harness.click(a, R.id.ll_start_game);
        assertEquals("رضا", text(a, R.id.name_player));
        pick(a, R.id.ll_lauthing, 1);
        assertEquals("1" + a.getString(R.string.card), text(a, R.id.card_player));
        Harness.click(a, R.id.ll_start_game);
        // The panel is still shown before the last laugh, so that pick is what ends the game.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_control_panel).getVisibility());
        pick(a, R.id.ll_lauthing, 1);

        // With the game over, the panel hides and tx_help_dracola carries the winner, the loser
        // and the punishment.
        assertEquals(View.GONE, a.findViewById(R.id.ll_control_panel).getVisibility());
        String result = text(a, R.id.tx_help_dracola);
        assertTrue(result, result.contains(a.getString(R.string.win_joker) + "سارا"));
        assertTrue(result, result.contains(a.getString(R.string.loser_game) + "رضا"));
        JSONArray service = new JSONArray(JsonPunishment.service_punishment_array);
        // Which entry gets drawn is not fixed here, so any entry of the chosen list is accepted as
        // the end of the text.
        boolean drawn = false;
        for (int i = 0; i < service.length(); i++) {
            drawn |= result.endsWith(service.getJSONObject(i).getString("name"));
        }
        assertTrue(result, drawn);
    }

    @Test
    public void listAndHelpDialogsOpen() {
        ActivityControlPanel a = start("علی", "سارا", "رضا");
        // Ali leaves during Sara's turn; then a warning to Sara during Reza's mission costs Reza one.
        Harness.click(a, R.id.ll_start_game);
        Harness.click(a, R.id.tx_mind);
        Harness.click(a, R.id.tx_stop_misson);
        pick(a, R.id.ll_lauthing, 0);
        Harness.click(a, R.id.ll_start_game);
        pick(a, R.id.ll_lauthing, 0);
        Harness.click(a, R.id.ll_start_game);
        Harness.click(a, R.id.tx_mind);
        Harness.click(a, R.id.tx_stop_misson);
        // With Ali out, stopping Sara's mission lands on Reza.
        assertEquals("رضا", text(a, R.id.name_player));
        Harness.click(a, R.id.tx_mind);
        Harness.click(a, R.id.tx_play_misson);
        // Position 0 is Sara here, so the warning list holds only players still in.
        pick(a, R.id.ll_alert, 0);
        assertEquals("-1" + a.getString(R.string.mistake), text(a, R.id.mistake_player));

        Harness.click(a, R.id.tx_list_menu);
        ListView list = dialog(a).findViewById(R.id.listView);
        // The list dialog still has three rows, the out player included, each starting with the
        // name, a colon and the mistake count.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(1).toString().startsWith("سارا: 1 " + a.getString(R.string.mistake)));
        assertTrue(list.getAdapter().getItem(2).toString().startsWith("رضا: -1 " + a.getString(R.string.mistake)));
        // The list dialog is closed through the same button_send id the warning dialog uses.
        dialog(a).findViewById(R.id.button_send).performClick();

        Harness.click(a, R.id.tx_help);
        DialogFragment help = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("MyDialogFragment");
        Harness.idle();
        assertTrue(help instanceof LearningFragment);
        // The default help text is Persian and must contain the word checked here.
        assertTrue(((TextView) help.getView().findViewById(R.id.tx_learning)).getText().toString().contains("جوکر"));
        help.getView().findViewById(R.id.tx_finish).performClick();
        // With language set to en, the help text switches to English, and no raw <font tag may
        // remain in what is shown.
        SSSP.getInstance(a).putString("language", "en");
        Harness.click(a, R.id.tx_help);
        String english = ((TextView) dialog(a).findViewById(R.id.tx_learning)).getText().toString();
        assertTrue(english, english.contains("Greetings!") && !english.contains("<font"));
    }

    /** Lays the warning list out one row high at this position and says whether that row is ticked. */
    private static boolean ticked(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // A 40-pixel viewport fits only about one row, so stepping through the positions makes
        // rows get recycled and rebound; a tick left on a reused view would then show on another
        // player.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 40);
        return ((CheckBox) rv.findViewHolderForAdapterPosition(position).itemView).isChecked();
    }

    @Test
    public void warningListShowsTheTickedPlayerAloneWhenItsRowsAreReused() {
        // Seven players, far more than the short viewport holds at once.
        ActivityControlPanel a = start("علی", "سارا", "رضا", "مینا", "نیما", "کاوه", "لیلا");
        Harness.click(a, R.id.ll_start_game);
        Harness.click(a, R.id.ll_alert);
        RecyclerView rv = dialog(a).findViewById(R.id.recyclerview_warning);
        // Lays out at 0 first so that row's holder exists before it is clicked.
        ticked(rv, 0);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Rows 1 to 6 must come up unticked even when they reuse the ticked view, and row 0 must
        // still be ticked when it is bound again.
        for (int p = 1; p < 7; p++) assertFalse("row " + p, ticked(rv, p));
        assertTrue(ticked(rv, 0));
    }

    @Test
    public void streamedMissionClosesItsWaitOnFailureAndPlaysThenTimesOnTheNextPress() {
        ActivityControlPanel a = start("علی", "سارا", "رضا");
        String song = "https://music.example/song.mp3";
        DBManager db = new DBManager(a).open();
        // The test relies on these two steps making the added song, with its URL as help, the
        // voice mission drawn below.
        db.reset_status("voice", "status", "1");
        db.addWord("voice", "آهنگ", song);
        db.close();
        Harness.click(a, R.id.ll_start_game);
        Harness.click(a, R.id.tx_voice);
        // Makes the shadow media player throw an IOException when it is given that URL as its data
        // source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(a, Uri.parse(song)), new IOException("unreachable"));
        Harness.click(a, R.id.tx_play_misson);
        // After the failure no wait dialog may be left showing, and the play control stays visible
        // for another press.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tx_play_misson).getVisibility());

        // Clears the injected exception and runs the shared setup again before the second press.
        ShadowMediaPlayer.resetStaticState();
        Harness.setUp();
        Harness.click(a, R.id.tx_play_misson);
        android.app.AlertDialog wait = ShadowAlertDialog.getLatestAlertDialog();
        // This time a wait dialog was made and is already closed, stop is offered, and the timer
        // runs.
        assertTrue(wait != null && !wait.isShowing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tx_stop_misson).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        java.text.NumberFormat f = new java.text.DecimalFormat("00");
        // Only the 00:02: prefix is checked, leaving the seconds free.
        assertTrue(text(a, R.id.tx_timer_misson).startsWith(f.format(0) + ":" + f.format(2) + ":"));
    }

    @Test
    public void warningAndListDialogsShownWhenTheScreenIsRecreatedLeaveItWorking() {
        ActivityController<ActivityControlPanel> c = controller("علی", "سارا", "رضا");
        Harness.click(c.get(), R.id.ll_start_game);
        Harness.click(c.get(), R.id.ll_alert);
        // The panel is recreated once with the warning dialog up and once with the list dialog up;
        // afterwards no dialog fragment may remain.
        c.recreate();
        Harness.idle();
        Harness.click(c.get(), R.id.tx_list_menu);
        c.recreate();
        Harness.idle();
        ActivityControlPanel a = c.get();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("MyDialogFragment"));
        Harness.click(a, R.id.ll_start_game);
        // The panel must still work after that: a warning records one mistake.
        pick(a, R.id.ll_alert, 0);
        assertEquals("1" + a.getString(R.string.mistake), text(a, R.id.mistake_player));
    }

    @Test
    public void jokerLabelAfterTheLastPlayerInTurnLeaves() {
        ActivityControlPanel a = start("علی", "سارا", "رضا", "مینا");
        Harness.click(a, R.id.ll_start_game);
        // Three stopped missions move the turn from Ali to Mina, the last of four players.
        for (int turn = 0; turn < 3; turn++) {
            Harness.click(a, R.id.tx_mind);
            Harness.click(a, R.id.tx_stop_misson);
        }
        assertEquals("مینا", text(a, R.id.name_player));
        // Two laughs at position 3 with a start between them put Mina out while it is her turn.
        pick(a, R.id.ll_lauthing, 3);
        Harness.click(a, R.id.ll_start_game);
        pick(a, R.id.ll_lauthing, 3);
        // With the player in turn gone, the joker control is refused just as it is before a game
        // starts.
        Harness.click(a, R.id.tx_Joker_time);
        assertEquals(a.getString(R.string.game_hasnot_started), ShadowToast.getTextOfLatestToast());
        Harness.click(a, R.id.ll_start_game);
        // The next start wraps the turn back to the first player, Ali.
        assertEquals("علی", text(a, R.id.name_player));
    }
}
