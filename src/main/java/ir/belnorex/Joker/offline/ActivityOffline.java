/*
 * Sets up an offline round by keeping player count, minutes per round and spy count in three
 * fields. Each pair of plus and minus buttons re-reads its field, steps the value within its
 * bounds and writes it back, and a random button draws a hidden spy count. The start button reads
 * all three fields again, refuses counts outside the bounds and passes the values as strings to
 * ActivityOfflineGame, which parses them. The other button opens ActivityListDowr, and the menu's
 * home item clears the stored game mode before going to MainActivity.
 */
package ir.belnorex.Joker.offline;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ir.belnorex.Joker.ActivityGame.ActivityListDowr;
import ir.belnorex.Joker.MainActivity;
import ir.belnorex.Joker.R;
import ir.belnorex.Joker.library.SSSP;

import java.util.Random;

public class ActivityOffline extends AppCompatActivity {

    private String TAG = "OfflineActivity_log";
    Button start_game_offline;
    Button name_game;
    TextView plus_member;
    TextView nev_member;
    TextView plus_timer;
    TextView nev_timer;
    EditText et_number_member;
    EditText et_timer;
    TextView plus_spy;
    TextView nev_spy;
    TextView random_spy;
    EditText et_number_spy;
    /**
     * These defaults are what gets sent if the fields are left as they are. A field left empty
     * keeps the last value.
     */
    private int member_number = 3;
    private int timer = 3;
    private int spy_number = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
        start_game_offline = findViewById(R.id.start_game_offline);
        name_game = findViewById(R.id.name_game);
        plus_member = findViewById(R.id.plus_member);
        nev_member = findViewById(R.id.nev_member);
        plus_timer = findViewById(R.id.plus_zombie);
        nev_timer = findViewById(R.id.nev_zombie);
        et_number_member = findViewById(R.id.number_member);
        et_timer = findViewById(R.id.et_timer);
        plus_spy = findViewById(R.id.plus_joker);
        nev_spy = findViewById(R.id.nev_joker);
        random_spy = findViewById(R.id.random_nato);
        et_number_spy = findViewById(R.id.number_joker);

        // Raising the player count has no upper bound and leaves the spy count as it is.
        plus_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text field is re-read on every press, so a typed value counts. Empty or
                // non-numeric text keeps the last value.
                member_number = read(et_number_member.getText().toString(), member_number);
                member_number += 1;
                Log.d(TAG, "member_number: " + member_number);

                et_number_member.setText(String.valueOf(member_number));

            }
        });

        nev_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                member_number = read(et_number_member.getText().toString(), member_number);
                // At least three players; at 3 the press only shows a notice and rewrites the
                // field with the kept count.
                if (member_number > 3) {
                    member_number -= 1;
                    // The spy count is only adjusted when it is above 1, so a single spy stays at
                    // 1.
                    if (spy_number > 1) {
                        spy_number -= 1;
                        // Overwrites the decrement above: the spy count is reset to half the
                        // players minus one, and at least 1. For example, 7 players become 6, and
                        // the spy count becomes 6 / 2 - 1 = 2; 4 players become 3, and it stays 1.
                        spy_number = Math.max((member_number / 2) - 1, 1);
                        et_number_spy.setText(String.valueOf(spy_number));
                    }

                } else {
                    Toast.makeText(ActivityOffline.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                }

                // The field is rewritten in both branches, so non-numeric text is replaced by the
                // kept count.
                et_number_member.setText(String.valueOf(member_number));
            }
        });

        // Minutes per round have no upper bound when raised.
        plus_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                timer = read(et_timer.getText().toString(), timer);
                timer += 1;
                Log.d(TAG, "timer: " + timer);

                et_timer.setText(String.valueOf(timer));
            }
        });

        nev_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timer = read(et_timer.getText().toString(), timer);
                // A round lasts at least one minute.
                if (timer > 1) {
                    timer -= 1;
                } else {
                    Toast.makeText(ActivityOffline.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                }
                et_timer.setText(String.valueOf(timer));
            }
        });
        // The spy buttons compare against the stored player count and do not re-read the player
        // field, so a typed but unpressed player count is only seen by the random button and at
        // start.
        plus_spy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A raise is allowed only while spies are below players minus one, so the count
                // tops out at players - 1; for 5 players it stops at 4.
                if (((member_number - 1) > spy_number)) {
                    spy_number += 1;
                } else {
                    Toast.makeText(ActivityOffline.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                }
                et_number_spy.setText(String.valueOf(spy_number));
            }
        });
        // Neither spy button reads the spy field, so after a random draw they step from the hidden
        // drawn count and then show it.
        nev_spy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spy_number > 1) {
                    spy_number -= 1;
                } else {
                    Toast.makeText(ActivityOffline.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                }
                et_number_spy.setText(String.valueOf(spy_number));
            }
        });
        random_spy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                member_number = read(et_number_member.getText().toString(), member_number);
                Random random = new Random();
                // Picks a spy count from 1 to players / 2 (at least 1). For example, 7 players gives
                // nextInt(3) + 1, so 1..3.
                spy_number = random.nextInt(Math.max((member_number / 2) - 1 + 1, 1)) + 1;
                // Shows "?" in place of the drawn count.
                et_number_spy.setText("?");
            }
        });

        start_game_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed values count here as they do for the buttons; "?" in the spy field keeps
                // the randomly drawn count. Counts outside the buttons' bounds (at least 3
                // players, 1 to players - 1 spies, a round of at least one minute) are refused.
                member_number = read(et_number_member.getText().toString(), member_number);
                timer = read(et_timer.getText().toString(), timer);
                spy_number = read(et_number_spy.getText().toString(), spy_number);
                // For example, 4 players with 3 spies passes, since 3 is not above 4 - 1, while 4
                // spies or a typed player count of 2 is refused.
                if (member_number < 3 || spy_number < 1 || spy_number > member_number - 1 || timer < 1) {
                    Toast.makeText(ActivityOffline.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The keys memberNumber, timer and spyNumber must match the ones
                // ActivityOfflineGame reads with getString before parsing.
                Intent offline_game = new Intent(ActivityOffline.this, ActivityOfflineGame.class);
                Bundle bundle = new Bundle();
                bundle.putString("memberNumber", String.valueOf(member_number));
                bundle.putString("timer", String.valueOf(timer));
                bundle.putString("spyNumber", String.valueOf(spy_number));
                offline_game.putExtras(bundle);
                startActivity(offline_game);

            }
        });


        name_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list screen without passing any values.
                Intent intent = new Intent(ActivityOffline.this, ActivityListDowr.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The number in a field's text, or the last value when the text is empty or not a number.
     */
    private static int read(String text, int last) {
        try {
            // Integer.parseInt also accepts a sign, so "-2" comes back as -2; the minus buttons
            // then refuse to step and keep it, and only the start button's bounds check rejects
            // it.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return last;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the same menu_swich menu that the game screen uses.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_swich, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.home_game) {
            // Clears the game mode that ActivityOfflineGame stores as "Simple_game" when it opens.
            SSSP.getInstance(this).putString("model_game", "");
            Intent intent = new Intent(ActivityOffline.this, MainActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
