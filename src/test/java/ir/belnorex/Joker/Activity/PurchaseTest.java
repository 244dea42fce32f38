/*
 * Robolectric tests of the coin store screens, the gift screen and the joker checkbox, with
 * BillingAnswer deciding whether a purchase succeeds. Balances are seeded and read through the
 * nightcoin float in SSSP. A paid pack must add its coins and show the new credit, while an unpaid
 * one changes nothing and leaves joker mode refused.
 */
package ir.belnorex.Joker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import ir.belnorex.Joker.ActivityGame.ActivityNameDowr;
import ir.belnorex.Joker.Harness;
import ir.belnorex.Joker.MainActivity;
import ir.belnorex.Joker.R;
import ir.belnorex.Joker.billing.BillingAnswer;
import ir.belnorex.Joker.library.SSSP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Before
    public void setUp() {
        Harness.setUp();
        BillingAnswer.setPaid(false);
    }

    @After
    public void tearDown() {
        // setPaid is called on the class, so its answer outlives a test; it is reset after the
        // test as well as before.
        BillingAnswer.setPaid(false);
    }

    /**
     * Reads with 0 as the default, so a missing key counts as no coins.
     */
    private static float nightcoin(Activity a) {
        return SSSP.getInstance(a).getFloat("nightcoin", 0);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Unpaid: the pack and the gift of either store leave nightcoin as it is and say so. */
    @Test
    public void unpaidPackAndGiftLeaveNightcoin() {
        Activity[] screens = {
                Robolectric.buildActivity(ActivityPoolakey.class).setup().get(),
                Robolectric.buildActivity(ActivityPoolakeyGift.class).setup().get(),
                Robolectric.buildActivity(ActivityZarinPalGift.class).setup().get()};
        // SSSP is a single shared store, so seeding through the first screen sets the balance that
        // all three screens read.
        SSSP.getInstance(screens[0]).putFloat("nightcoin", 3);
        int[] buttons = {R.id.rl_purchase_1_nc, R.id.rl_purchase, R.id.rl_purchase};
        for (int i = 0; i < screens.length; i++) {
            Harness.click(screens[i], buttons[i]);
            assertEquals(3f, nightcoin(screens[i]), 0f);
            assertEquals(screens[i].getString(R.string.no_mony), text(screens[i], R.id.message_pay));
        }
    }

    @Test
    public void paidPackAddsItsCoinsAndShowsTheCredit() {
        BillingAnswer.setPaid(true);
        ActivityPoolakey store = Robolectric.buildActivity(ActivityPoolakey.class).setup().get();
        SSSP.getInstance(store).putFloat("nightcoin", 3);

        Harness.click(store, R.id.rl_purchase_2_nc);

        assertEquals(3f + ActivityPoolakey.PACK_2_COINS, nightcoin(store), 0f);
        // The wallet text is formatted with "5", so this passes only when PACK_2_COINS is 2: 3 + 2
        // = 5, shown without a decimal.
        assertEquals(store.getString(R.string.wallet, "5"), text(store, R.id.tx_credit));
        assertEquals(store.getString(R.string.pay, ActivityPoolakey.PACK_2_COINS), text(store, R.id.message_pay));
    }

    /** The gift screen's button opens the gift purchase of the store typeBuy names. */
    @Test
    public void giftButtonOpensTheGiftPurchaseOfTypeBuysStore() {
        GiftActivity gift = Robolectric.buildActivity(GiftActivity.class).setup().get();

        // With typeBuy left as it is, the button opens the Poolakey gift screen; once typeBuy is
        // set to ZarinPal, it opens the ZarinPal one.
        Harness.click(gift, R.id.bt_gift_buy);
        assertEquals(ActivityPoolakeyGift.class.getName(), Harness.nextStarted(gift).getComponent().getClassName());

        MainActivity.typeBuy = MainActivity.ZarinPal;
        Harness.click(gift, R.id.bt_gift_buy);
        assertEquals(ActivityZarinPalGift.class.getName(), Harness.nextStarted(gift).getComponent().getClassName());
    }

    @Test
    public void jokerModeStaysRefusedAfterAnUnpaidPurchase() {
        ActivityPoolakey store = Robolectric.buildActivity(ActivityPoolakey.class).setup().get();
        // An unpaid purchase, after which the joker mode must still be refused.
        Harness.click(store, R.id.rl_purchase_1_nc);

        ActivityNameDowr names = Robolectric.buildActivity(ActivityNameDowr.class).setup().get();
        Harness.click(names, R.id.ch_joker);

        // The tick is undone, the ch_joker preference stays false, and a dialog is shown instead.
        assertFalse(((CheckBox) names.findViewById(R.id.ch_joker)).isChecked());
        assertFalse(SSSP.getInstance(names).getBoolean("ch_joker", false));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
