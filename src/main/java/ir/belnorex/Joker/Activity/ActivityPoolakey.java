/*
 * Applies the stored language, then shows the credit and two buy buttons. Each button hands its
 * Bazaar product id and coin count to Purchase.buy, which adds the coins and writes the result
 * into this screen's layout.
 */
package ir.belnorex.Joker.Activity;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import ir.belnorex.Joker.MainActivity;
import ir.belnorex.Joker.R;
import ir.belnorex.Joker.billing.Billing;
import ir.belnorex.Joker.library.SSSP;

/** The nightcoin store: the current credit and two coin packs, bought through Bazaar. */
public class ActivityPoolakey extends AppCompatActivity {
    /**
     * Coins credited for product "nightcoin_1". The same constant fills the button label through
     * R.string.buy, so label and credit always agree.
     */
    public static final int PACK_1_COINS = 1;
    public static final int PACK_2_COINS = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is set before setContentView so the inflated layout uses the stored language,
        // or "fa" when none is stored.
        MainActivity mainActivity = new MainActivity();
        String lang = SSSP.getInstance(this).getString("language", "fa");
        mainActivity.setLocale(this, lang);
        setContentView(R.layout.activity_poolakey);

        // This must follow setContentView, because showCredit looks up tx_credit in this layout.
        Purchase.showCredit(this);
        Button rl_purchase_1_nc = findViewById(R.id.rl_purchase_1_nc);
        Button rl_purchase_2_nc = findViewById(R.id.rl_purchase_2_nc);
        rl_purchase_1_nc.setText(getString(R.string.buy, PACK_1_COINS));
        rl_purchase_2_nc.setText(getString(R.string.buy, PACK_2_COINS));
        rl_purchase_1_nc.setOnClickListener(v ->
                Purchase.buy(this, Billing.Store.BAZAAR, "nightcoin_1", PACK_1_COINS));
        rl_purchase_2_nc.setOnClickListener(v ->
                Purchase.buy(this, Billing.Store.BAZAAR, "nightcoin_2", PACK_2_COINS));
    }
}
