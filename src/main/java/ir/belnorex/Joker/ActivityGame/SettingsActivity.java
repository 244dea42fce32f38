package ir.belnorex.Joker.ActivityGame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ir.belnorex.Joker.Activity.ActivityPoolakey;
import ir.belnorex.Joker.MainActivity;
import ir.belnorex.Joker.R;
import ir.belnorex.Joker.library.SSSP;

/**
 * The settings: which categories the games draw from, keeping the screen on, the help message of
 * the team game, the word list of each category in the current language, and the nightcoin credit.
 */
public class SettingsActivity extends AppCompatActivity {

    private String lang;
    private TextView tx_credit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity mainActivity = new MainActivity();
        lang = SSSP.getInstance(this).getString("language", "fa");
        mainActivity.setLocale(this, lang);
        setContentView(R.layout.activity_settings);

        bindPreference(R.id.sw_voice, "voice");
        bindPreference(R.id.sw_mind, "mind");
        bindPreference(R.id.sw_movement, "movement");
        bindPreference(R.id.sw_joker, "joker");
        bindPreference(R.id.sw_every, "ss_every");
        bindPreference(R.id.check_box_sleap, "sleep");
        bindPreference(R.id.check_box_help, "help");

        openList(R.id.rl_voice, "voice");
        openList(R.id.rl_mind, "mind");
        openList(R.id.rl_movement, "movment");
        openList(R.id.rl_joker, "joker");

        tx_credit = findViewById(R.id.tx_credit);
        findViewById(R.id.bt_increase_credit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivity.this, ActivityPoolakey.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, so a purchase made meanwhile shows.
        float nightcoin = SSSP.getInstance(this).getFloat("nightcoin", 0);
        tx_credit.setText(getString(R.string.wallet, String.valueOf((int) nightcoin)));
    }

    /** Shows the stored preference (on when nothing is stored) and stores every change. */
    private void bindPreference(int id, final String key) {
        CompoundButton button = findViewById(id);
        button.setChecked(SSSP.getInstance(this).getBoolean(key, true));
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SSSP.getInstance(SettingsActivity.this).putBoolean(key, isChecked);
            }
        });
    }

    /** Opens the word list of the table; the English tables end in "_en". */
    private void openList(int id, String table) {
        final String type = lang.equals("fa") ? table : table + "_en";
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this, ActivityList.class);
                intent.putExtra("type", type);
                intent.putExtra("col_1", "name");
                intent.putExtra("col_2", "help");
                startActivity(intent);
            }
        });
    }
}
