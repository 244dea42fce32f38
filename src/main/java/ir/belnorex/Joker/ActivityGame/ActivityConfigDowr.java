/*
 * Sets up a round of the Dowr game before it starts. The player sets how many jokers (0 to 5) and
 * zombies (0 to 10) to use and picks a punishment, either by stepping through a built-in JSON list
 * or by typing one. The counts stay in joker_int and zombie_int while the screen is open. They are
 * written to the SSSP store under "member_joker" and "member_zombie" only when the start button
 * opens ActivityListDowr. Choosing a preset writes its name to "punishment_array" and clears
 * "punishment_game", which start then fills with any typed text. Other buttons open the tutorial,
 * the settings screen and the purchase screen.
 */
package ir.belnorex.Joker.ActivityGame;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ir.belnorex.Joker.Activity.ActivityLearning;
import ir.belnorex.Joker.Activity.ActivityPoolakey;
import ir.belnorex.Joker.DB.DBManager;
import ir.belnorex.Joker.MainActivity;
import ir.belnorex.Joker.R;
import ir.belnorex.Joker.code.JsonPunishment;
import ir.belnorex.Joker.library.SSSP;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityConfigDowr extends AppCompatActivity {

    private View nev_joker, nev_round, nev_zombie, plus_joker, plus_round, plus_zombie, random_nato;
    private ImageView img_help_joker;
    private EditText et_number_joker, et_number_round, et_number_zombie, et_punishment;
    private View bt_Start_player, bt_learning, next_punishment, perv_punishment, ll_settings, ll_add_money;
    private CheckBox ch_joker, ch_box_help;
    /**
     * Starting values. joker_int is replaced in onCreate by the saved "member_joker" value, while
     * zombie_int starts at 3 each time the screen is created.
     */
    private int joker_int = 2, Dowr_round = 3, zombie_int = 3;
    /**
     * Index into the punishment JSON array of the preset shown. -1 means none is chosen yet, so
     * the first press of next shows element 0.
     */
    private int counter_punishment = -1;
    private LinearLayout ll_progress;
    private DBManager db;
    private String TAG = "ActivityofflineConfig_log";
    private String  member_str = "0";

    @Override
    protected void onResume() {
        super.onResume();
        // The progress shown while settings open is hidden again on return.
        ll_progress.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //ChangeLanguage
        MainActivity mainActivity = new MainActivity();
        String lang = SSSP.getInstance(this).getString("language", "fa");
        // A MainActivity instance is created only to call setLocale on this activity, with the
        // stored "language" or "fa". It runs before setContentView, so the layout is inflated
        // after the language is applied.
        mainActivity.setLocale(this, lang);

        setContentView(R.layout.activity_config_dowr);

        db = new DBManager(this);
        // Reads the last saved joker count, or keeps 2 when nothing is saved.
        joker_int = SSSP.getInstance(this).getInt("member_joker", joker_int);

        ll_progress = findViewById(R.id.ll_progress);
        ll_progress.setVisibility(View.GONE);

        bt_learning = findViewById(R.id.bt_learning);
        ll_settings = findViewById(R.id.ll_settings);
        ll_add_money = findViewById(R.id.ll_add_money);

        plus_round = findViewById(R.id.plus_round);
        nev_round = findViewById(R.id.nev_round);
        et_number_round = findViewById(R.id.number_round);

        plus_zombie = findViewById(R.id.plus_zombie);
        nev_zombie = findViewById(R.id.nev_zombie);
        et_number_zombie = findViewById(R.id.number_zombie);


        next_punishment = findViewById(R.id.next_punishment_dowr);
        perv_punishment = findViewById(R.id.perv_punishment_dowr);
        et_punishment = findViewById(R.id.et_punishment_dowr);

        bt_Start_player = findViewById(R.id.bt_start_player);

        plus_joker = findViewById(R.id.plus_joker);
        nev_joker = findViewById(R.id.nev_joker);
        et_number_joker = findViewById(R.id.number_joker);
        // Reads the same key again with the just-loaded joker_int as fallback, so the field and
        // the text box start with the same number.
        et_number_joker.setText(SSSP.getInstance(this).getInt("member_joker", joker_int) + "");

        //bt_learning
        bt_learning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityConfigDowr.this, ActivityLearning.class);
                startActivity(intent);
            }
        });

        //btt_setting
        ll_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_progress.setVisibility(View.VISIBLE);
                Intent intent_settings = new Intent(ActivityConfigDowr.this, SettingsActivity.class);
                // "Dowr" is passed as the game type to the shared SettingsActivity.
                intent_settings.putExtra("type_game", "Dowr");
                startActivity(intent_settings);
            }
        });

        plus_joker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upper limit is 5. At 5 a press only shows the not-allowed toast, but the text is
                // rewritten either way, which replaces anything typed into the box with the
                // counter's value.
                if (joker_int < 5) {
                    joker_int++;
                } else {
                    Toast.makeText(ActivityConfigDowr.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                }
                et_number_joker.setText(String.valueOf(joker_int));
            }
        });
        nev_joker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lower limit is 0, with the same toast below it.
                if (joker_int > 0) {
                    joker_int--;
                } else {
                    Toast.makeText(ActivityConfigDowr.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                }
                et_number_joker.setText(String.valueOf(joker_int));
            }
        });
        plus_zombie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for zombies, with a range of 0 to 10.
                if (zombie_int < 10) {
                    zombie_int++;
                } else {
                    Toast.makeText(ActivityConfigDowr.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                }
                et_number_zombie.setText(String.valueOf(zombie_int));
            }
        });
        nev_zombie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zombie_int > 0) {
                    zombie_int--;
                } else {
                    Toast.makeText(ActivityConfigDowr.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                }
                et_number_zombie.setText(String.valueOf(zombie_int));
            }
        });

        ll_add_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_pool = new Intent(ActivityConfigDowr.this, ActivityPoolakey.class);
                startActivity(intent_pool);
            }
        });

        next_punishment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "next_punishment: ");
                JSONArray jsonArr_group = null;
                try {
                    // The preset list is parsed from JsonPunishment.punishment_array on every
                    // press. Each element needs string keys "name" and "comment"; a missing key or
                    // bad JSON is rethrown as a RuntimeException rather than handled.
                    jsonArr_group = new JSONArray(JsonPunishment.punishment_array);
                    Log.d(TAG, "jsonArr_group.length(): " + jsonArr_group.length());

                    // Stops at the last element. With a 4-element array the counter goes -1, 0, 1,
                    // 2, 3 and further presses do nothing; an empty array leaves it at -1.
                    if (counter_punishment < jsonArr_group.length() - 1) {
                        counter_punishment++;
                        Log.d(TAG, "counter_punishment: " + counter_punishment);
                        String name =null,comment=null;

                        JSONObject jsonObj_child = jsonArr_group.getJSONObject(counter_punishment);
                        name = jsonObj_child.getString("name");
                        comment = jsonObj_child.getString("comment");

                        Log.d(TAG, "comment: " + comment);
                        // The description goes in as a hint, not as text, so the start button will
                        // not save it as a typed punishment.
                        et_punishment.setHint(comment);

                        // Clearing "punishment_game" drops a punishment saved earlier from the
                        // box. Since setHint leaves the box's text in place, start writes that
                        // text back if it is still there.
                        SSSP.getInstance(ActivityConfigDowr.this).putString("punishment_game", "");
                        SSSP.getInstance(ActivityConfigDowr.this).putString("punishment_array", name);

                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });

        perv_punishment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at 0, so once next has been pressed there is no way back to the -1 "none
                // chosen" state.
                if (counter_punishment > 0) {
                    counter_punishment--;
                    Log.d(TAG, "counter_punishment: " + counter_punishment);

                    String name = null, comment = null;
                    try {
                        JSONArray jsonArr_group = new JSONArray(JsonPunishment.punishment_array);
                        JSONObject jsonObj_child = jsonArr_group.getJSONObject(counter_punishment);
                        name = jsonObj_child.getString("name");
                        comment = jsonObj_child.getString("comment");
                        Log.d(TAG, "comment: " + comment);

                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                    // Reached only when parsing succeeded, since a JSONException leaves through
                    // the rethrow above.
                    et_punishment.setHint(comment);

                    SSSP.getInstance(ActivityConfigDowr.this).putString("punishment_game", "");
                    SSSP.getInstance(ActivityConfigDowr.this).putString("punishment_array", name);
                }
            }

        });

        bt_Start_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String punishment = et_punishment.getText().toString();
                // An empty box keeps the current "punishment_game", which picking a preset has set
                // to "".
                if (!punishment.equals("")) {
                    SSSP.getInstance(ActivityConfigDowr.this).putString("punishment_game", punishment);
                }

                // Only the counters are saved, not the text of the number boxes, so a value typed
                // by hand into a box is not used.
                SSSP.getInstance(ActivityConfigDowr.this).putInt("member_joker", joker_int);
                SSSP.getInstance(ActivityConfigDowr.this).putInt("member_zombie", zombie_int);
                Log.d(TAG, "joker_int: " + joker_int);

                Intent intent_list_dowr = new Intent(ActivityConfigDowr.this, ActivityListDowr.class);
                startActivity(intent_list_dowr);
            }
        });
    }

    /**
     * Returns half of memberCount rounded down, minus one when memberCount is even: 7 gives 3, 8
     * gives 4 - 1 = 3, 1 gives 0 and 0 gives -1.
     */
    private int SettingNumberNATOs(int memberCount) {
        int resultInt = memberCount/2;
        Log.d(TAG, "resultInt: " +resultInt);

        if(memberCount%2==0){
            resultInt=resultInt-1;
        }

    Log.d(TAG, "memberCount: " +memberCount);
    Log.d(TAG, "SettingNumberNATOs: " +resultInt);

        return resultInt;
    }
}
