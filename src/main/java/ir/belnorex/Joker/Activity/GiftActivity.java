/*
 * Shows the gift offer in the stored language. The buy button opens ActivityZarinPalGift or
 * ActivityPoolakeyGift, depending on the static MainActivity.typeBuy as it stands at the moment of
 * the click, not when the screen opened.
 */
package ir.belnorex.Joker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ir.belnorex.Joker.MainActivity;
import ir.belnorex.Joker.R;
import ir.belnorex.Joker.library.SSSP;

/** The gift offer; its button opens the gift purchase of the store that MainActivity.typeBuy names. */
public class GiftActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity mainActivity = new MainActivity();
        String lang = SSSP.getInstance(this).getString("language", "fa");
        mainActivity.setLocale(this, lang);
        setContentView(R.layout.activity_gift);

        TextView tv_purchase_title = findViewById(R.id.tv_purchase_title);
        // The count is taken from ActivityPoolakeyGift.GIFT_COINS, so the number offered here is
        // the number the purchase screen adds.
        tv_purchase_title.setText(getString(R.string.text_gift, ActivityPoolakeyGift.GIFT_COINS));
        // Same choice as MainActivity's gift-purchase button: any other typeBuy opens nothing.
        findViewById(R.id.bt_gift_buy).setOnClickListener(v -> {
            // Both screens are started without finish(), so back returns here from either purchase
            // screen.
            if (MainActivity.typeBuy == MainActivity.ZarinPal) {
                startActivity(new Intent(GiftActivity.this, ActivityZarinPalGift.class));
            }
            if (MainActivity.typeBuy == MainActivity.Bazaar) {
                startActivity(new Intent(GiftActivity.this, ActivityPoolakeyGift.class));
            }
        });
    }
}
