package ir.belnorex.Joker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ir.belnorex.Joker.ActivityGame.ActivityNameDowr;
import ir.belnorex.Joker.MainActivity;
import ir.belnorex.Joker.Online.ActivityRegister;
import ir.belnorex.Joker.R;
import ir.belnorex.Joker.library.SSSP;
import ir.belnorex.Joker.offline.ActivityOffline;

/**
 * The hub of the other modes: the named team game, the pass-the-phone spy game and the account.
 * Once the player has signed in ("register2"), it shows the stored number and nightcoin.
 */
public class OnlineActivity extends AppCompatActivity {

    private TextView tx_username;
    private TextView tx_credit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity mainActivity = new MainActivity();
        String lang = SSSP.getInstance(this).getString("language", "fa");
        mainActivity.setLocale(this, lang);
        setContentView(R.layout.test);

        tx_username = findViewById(R.id.tx_username);
        tx_credit = findViewById(R.id.tx_credit);

        findViewById(R.id.bt_game).setOnClickListener(v -> startActivity(new Intent(this, ActivityNameDowr.class)));
        findViewById(R.id.start_game_offline).setOnClickListener(v -> startActivity(new Intent(this, ActivityOffline.class)));
        findViewById(R.id.bt_register).setOnClickListener(v -> startActivity(new Intent(this, ActivityRegister.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every return, so an account made or signed in on the account screens shows at once.
        SSSP sp = SSSP.getInstance(this);
        if (sp.getBoolean("register2", false)) {
            tx_username.setText(getString(R.string.your_number, sp.getString("number", "")));
            tx_credit.setText(getString(R.string.wallet, String.valueOf((int) sp.getFloat("nightcoin", 0))));
            tx_username.setVisibility(View.VISIBLE);
            tx_credit.setVisibility(View.VISIBLE);
        }
    }
}
