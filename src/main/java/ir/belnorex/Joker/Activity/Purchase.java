package ir.belnorex.Joker.Activity;

import android.app.Activity;
import android.widget.TextView;

import ir.belnorex.Joker.R;
import ir.belnorex.Joker.billing.Billing;
import ir.belnorex.Joker.library.SSSP;

/**
 * The purchase that ActivityPoolakey, ActivityPoolakeyGift and ActivityZarinPalGift share. Their
 * layouts have tx_credit (the nightcoin credit) and message_pay (the purchase's answer).
 */
final class Purchase {
    private Purchase() {}

    static void showCredit(Activity activity) {
        float nightcoin = SSSP.getInstance(activity).getFloat("nightcoin", 0);
        TextView tx_credit = activity.findViewById(R.id.tx_credit);
        tx_credit.setText(activity.getString(R.string.wallet, String.valueOf((int) nightcoin)));
    }

    /**
     * Buys product through the billing stand-in. Only a paid purchase adds coins to nightcoin and
     * shows the new credit; an unpaid one leaves nightcoin as it is and says so.
     */
    static void buy(Activity activity, Billing.Store store, String product, int coins) {
        TextView message_pay = activity.findViewById(R.id.message_pay);
        if (Billing.purchase(store, product)) {
            float nightcoin = SSSP.getInstance(activity).getFloat("nightcoin", 0);
            SSSP.getInstance(activity).putFloat("nightcoin", nightcoin + coins);
            message_pay.setText(activity.getString(R.string.pay, coins));
            showCredit(activity);
        } else {
            message_pay.setText(R.string.no_mony);
        }
    }
}
