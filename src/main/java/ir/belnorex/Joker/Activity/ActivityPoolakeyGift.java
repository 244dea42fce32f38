/*
 * Shows the gift title, the credit and one buy button. A click buys product "gift" for GIFT_COINS
 * from whatever store() returns, so a subclass only has to change the store.
 */
package ir.belnorex.Joker.Activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ir.belnorex.Joker.MainActivity;
import ir.belnorex.Joker.R;
import ir.belnorex.Joker.billing.Billing;
import ir.belnorex.Joker.library.SSSP;

/**
 * The gift pack bought through Bazaar. ActivityZarinPalGift is this same screen with ZarinPal as
 * the store.
 */
public class ActivityPoolakeyGift extends AppCompatActivity {
    /**
     * GiftActivity also reads this for its title, so the offer and the purchase name the same
     * count.
     */
    public static final int GIFT_COINS = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity mainActivity = new MainActivity();
        String lang = SSSP.getInstance(this).getString("language", "fa");
        mainActivity.setLocale(this, lang);
        setContentView(R.layout.activity_poolakey_gift);

        Purchase.showCredit(this);
        TextView tv_purchase_title = findViewById(R.id.tv_purchase_title);
        tv_purchase_title.setText(getString(R.string.text_gift, GIFT_COINS));
        Button rl_purchase = findViewById(R.id.rl_purchase);
        rl_purchase.setText(getString(R.string.buy, GIFT_COINS));
        rl_purchase.setOnClickListener(v ->
                Purchase.buy(this, store(), "gift", GIFT_COINS));
    }

    /**
     * This is called inside the click lambda rather than in onCreate, so ActivityZarinPalGift's
     * override takes effect on the same button.
     */
    protected Billing.Store store() {
        return Billing.Store.BAZAAR;
    }
}
