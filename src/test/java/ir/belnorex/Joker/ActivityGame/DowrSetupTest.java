/*
 * Robolectric tests of the Dowr setup screen and of the player list it leads to. The first checks
 * that the joker and zombie counters stay within their limits, that the punishment presets step
 * through punishment_array, and that Start stores the chosen values in SSSP before opening the
 * list. The second adds, refuses, ticks out and deletes players, checks the count label and the
 * tbl_player rows, and checks when Start is allowed.
 */
package ir.belnorex.Joker.ActivityGame;

import static org.junit.Assert.*;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.belnorex.Joker.ActivityControlPanel;
import ir.belnorex.Joker.DB.DBManager;
import ir.belnorex.Joker.Harness;
import ir.belnorex.Joker.R;
import ir.belnorex.Joker.code.JsonPunishment;
import ir.belnorex.Joker.library.SSSP;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The Dowr game's setup screen and player list. */
@RunWith(RobolectricTestRunner.class)
public class DowrSetupTest {

    @Before
    public void setUp() {
        Harness.setUp();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks id n times and says how many not-allowed toasts that showed. */
    private static int clicks(android.app.Activity a, int id, int n) {
        // The toasts counted across the clicks show how many of those presses were refused.
        int before = ShadowToast.shownToastCount();
        for (int i = 0; i < n; i++) Harness.click(a, id);
        return ShadowToast.shownToastCount() - before;
    }

    @Test
    public void setupKeepsBoundsPicksPresetsAndStartsThePlayerList() throws Exception {
        ActivityController<ActivityConfigDowr> controller = Robolectric.buildActivity(ActivityConfigDowr.class).setup();
        ActivityConfigDowr a = controller.get();
        assertEquals("2", text(a, R.id.number_joker));
        // The progress shown while the settings open is gone on return.
        Harness.click(a, R.id.ll_settings);
        assertEquals(SettingsActivity.class.getName(), Harness.nextStarted(a).getComponent().getClassName());
        // Pause through resume, as on returning from the settings, so the progress view is checked
        // after the screen comes back.
        controller.pause().stop().restart().start().resume();
        assertEquals(android.view.View.GONE, a.findViewById(R.id.ll_progress).getVisibility());
        // Starting at 2, three presses reach 5 without a toast and the fourth is refused, so 5 is
        // the joker maximum.
        assertEquals(0, clicks(a, R.id.plus_joker, 3));
        assertEquals(1, clicks(a, R.id.plus_joker, 1));
        assertEquals("5", text(a, R.id.number_joker));
        assertEquals(a.getString(R.string.not_allowed), ShadowToast.getTextOfLatestToast());
        // From 5, five presses bring the count to 0 and only the sixth is refused, so 0 is the
        // minimum.
        assertEquals(1, clicks(a, R.id.nev_joker, 6));
        assertEquals("0", text(a, R.id.number_joker));
        // Eight presses with one refusal end at 10, so zombie started at 3 and 10 is its maximum;
        // eleven presses back make ten steps to 0 and one refusal.
        assertEquals(1, clicks(a, R.id.plus_zombie, 8));
        assertEquals("10", text(a, R.id.number_zombie));
        assertEquals(1, clicks(a, R.id.nev_zombie, 11));
        assertEquals("0", text(a, R.id.number_zombie));
        // Leaves zombie at 1, the value member_zombie must hold after Start.
        Harness.click(a, R.id.plus_zombie);

        JSONArray presets = new JSONArray(JsonPunishment.punishment_array);
        EditText punishment = a.findViewById(R.id.et_punishment_dowr);
        SSSP sp = SSSP.getInstance(a);
        // After two nexts the hint is the comment of preset 1; one prev brings preset 0, whose
        // name is then stored.
        Harness.click(a, R.id.next_punishment_dowr);
        Harness.click(a, R.id.next_punishment_dowr);
        assertEquals(presets.getJSONObject(1).getString("comment"), punishment.getHint().toString());
        Harness.click(a, R.id.perv_punishment_dowr);
        assertEquals(presets.getJSONObject(0).getString("comment"), punishment.getHint().toString());
        assertEquals(presets.getJSONObject(0).getString("name"), sp.getString("punishment_array", ""));

        // The typed text is what Start saves as punishment_game.
        punishment.setText("ده تا شنا");
        Harness.click(a, R.id.bt_start_player);
        assertEquals("ده تا شنا", sp.getString("punishment_game", ""));
        // member_joker 0 and member_zombie 1 are the counters as left above.
        assertEquals(0, sp.getInt("member_joker", -1));
        assertEquals(1, sp.getInt("member_zombie", -1));
        assertEquals(ActivityListDowr.class.getName(), Harness.nextStarted(a).getComponent().getClassName());
    }

    private static void add(ActivityListDowr a, String name) {
        ((EditText) a.findViewById(R.id.et_input_player)).setText(name);
        Harness.click(a, R.id.bt_add_player);
    }

    /** The row of the player list at position p, laid out. */
    private static android.view.View row(ActivityListDowr a, int p) {
        RecyclerView rv = a.findViewById(R.id.recyclerview_player);
        // Measure and lay out so the holder at p exists.
        rv.measure(1000, 2000);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(p).itemView;
    }

    @Test
    public void playerListAddsRefusesCountsAndNeedsThreeToStart() {
        ActivityListDowr a = Robolectric.buildActivity(ActivityListDowr.class).setup().get();
        add(a, "علی");
        int toasts = ShadowToast.shownToastCount();
        // An empty name and a repeated name are each refused with a toast, and the count shows 3
        // only after two new names.
        add(a, "");
        add(a, "علی");
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals(a.getString(R.string.not_allowed), ShadowToast.getTextOfLatestToast());
        add(a, "سارا");
        add(a, "رضا");
        assertEquals("3", text(a, R.id.tx_num_list));

        // Ticking Ali's box marks him out (status 1) and the count drops to 2; deleting the row at
        // 1 removes Sara from the table and the count drops to 1.
        row(a, 0).findViewById(R.id.ch_name_recy).performClick();
        assertEquals("2", text(a, R.id.tx_num_list));
        row(a, 1).findViewById(R.id.img_delete_recy).performClick();
        assertEquals("1", text(a, R.id.tx_num_list));
        DBManager db = new DBManager(a).open();
        Cursor out = db.getSpecifiedRecords("tbl_player", "status", "1");
        assertTrue(out.moveToFirst());
        assertEquals("علی", out.getString(out.getColumnIndex("name")));
        assertEquals(2, db.getAllRecords("tbl_player").getCount());
        db.close();

        // Start is refused with must3p while the table holds two players, and it succeeds once
        // Sara is added back, though Ali is still ticked out.
        Harness.click(a, R.id.bt_start_player);
        assertEquals(a.getString(R.string.must3p), ShadowToast.getTextOfLatestToast());
        assertNull(Harness.nextStarted(a));
        add(a, "سارا");
        Harness.click(a, R.id.bt_start_player);
        Intent started = Harness.nextStarted(a);
        assertEquals(ActivityControlPanel.class.getName(), started.getComponent().getClassName());

        // A new list screen reads the same table, so Ali is refused again and the table stays at
        // three rows.
        ActivityListDowr again = Robolectric.buildActivity(ActivityListDowr.class).setup().get();
        add(again, "علی");
        assertEquals(a.getString(R.string.not_allowed), ShadowToast.getTextOfLatestToast());
        db.open();
        assertEquals(3, db.getAllRecords("tbl_player").getCount());
        db.close();
    }
}
