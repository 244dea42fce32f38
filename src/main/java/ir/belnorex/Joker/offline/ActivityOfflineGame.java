/*
 * Runs one pass-and-play round. Player, spy and minute counts arrive as strings, a word is drawn
 * from the enabled category tables, and a set of even press counts is drawn to mark which reveals
 * are spies. Each player presses twice, once to see the word or the spy notice and once to pass
 * the phone; the last hand-over starts the countdown, and the press after that closes the screen.
 * When the drawn word is empty, the button instead resets the used status of the enabled tables
 * and closes. The press counter, spy positions, word, countdown and sound player are fields shared
 * by the button handler, onStop and the countdown callbacks.
 */
package ir.belnorex.Joker.offline;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ir.belnorex.Joker.DB.DBManager;
import ir.belnorex.Joker.MainActivity;
import ir.belnorex.Joker.R;
import ir.belnorex.Joker.RecyclerView.ItemListWord;
import ir.belnorex.Joker.library.SSSP;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class ActivityOfflineGame extends AppCompatActivity {

    private String TAG = "GameOfflineActivity_log";


    private Button bt_game;
    private String member_number;
    /**
     * Number of game-button presses so far; press 2k is player k+1's reveal, and the odd press
     * after it is that player's hand-over.
     */
    private int counter = 0;
    private int counterS = 0;
    private TextView tx_timer;
    private int members_count;
    private int spy_count;
    /**
     * Minutes per round as text, parsed by startTimer.
     */
    private String timer;
    private ProgressBar progressBar;
    private String helpGame;
    private String nameGame;
    private CountDownTimer countDownTimer;
    private DBManager db;
    private List<ItemListWord> itemListWords;
    /**
     * Spy count text used when no extras or saved state carry one.
     */
    private String spy_number = "1";
    /**
     * Press counts, all even, at which a reveal shows the spy notice instead of the word.
     */
    private ArrayList<Integer> number_random_spy;
    /**
     * Sound player for the latest press, replaced on each press and on finish and released in
     * onStop.
     */
    private MediaPlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_offline);

        // Records this mode as "Simple_game"; the home menu item clears it again.
        SSSP.getInstance(this).putString("model_game", "Simple_game");

        db = new DBManager(this);
        itemListWords = new ArrayList<>();


        // Keeps the screen on unless the "sleep" setting is stored as false, since it defaults to
        // true.
        if (SSSP.getInstance(this).getBoolean("sleep", true) == true) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {

                member_number = extras.getString("memberNumber");
                timer = extras.getString("timer");
                spy_number = extras.getString("spyNumber");
            }
        } else {
            // After recreation the counts come back from onSaveInstanceState, but the press
            // counter is not saved, so the round starts again from the first player with a new
            // word and newly drawn spy positions.
            member_number = (String) savedInstanceState.getSerializable("memberNumber");
            timer = (String) savedInstanceState.getSerializable("timer");
            spy_number = (String) savedInstanceState.getSerializable("spyNumber");

        }

        members_count = Integer.parseInt(member_number);
        spy_count = Integer.parseInt(spy_number);
        // Raising a count below 1 to 1 means at least one reveal shows the spy notice.
        if (spy_count < 1)
            spy_count = 1;

        // Draws spy_count distinct even values from 0 to 2n-1, one per spy reveal; for 4 players
        // the range 0..7 holds 0, 2, 4 and 6, and drawing 4 marks the third player.
        number_random_spy = getRandomNonRepeatingIntegers(spy_count, 0, (members_count * 2) - 1);

        progressBar = findViewById(R.id.progressBar);
        tx_timer = findViewById(R.id.timer);

        bt_game = findViewById(R.id.bt_game);

        // The same language check as reset_item, so a restart frees the tables the word came from.
        String result = (SSSP.getInstance(this).getString("language", Locale.getDefault().getLanguage())).equals("fa")
                ? getDB("voice", "mind", "movment", "joker", "joker", "name")
                : getDB("voice_en", "mind_en", "movment_en", "joker_en", "joker_en", "name");

        // getDB joins name and help with a comma, so the split yields both parts even when the
        // name is empty.
        String separated[] = result.split(",");
        nameGame = separated[0];
        helpGame = separated[1];

        Log.d(TAG, "nameGame: " + nameGame);

        // With no category on, getDB joins the missing name as the text "null".
        if (nameGame.equals("null")) {

            nameGame = getResources().getString(R.string.list_empty);

        } else if (nameGame.equals("")) {
            // getCursor returns an empty name when the chosen table's query has no row; the button
            // then offers a restart instead of the game.
            bt_game.setText(R.string.restart);
            tx_timer.setText(R.string.finish_word);
        }

        bt_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In the empty-word state the press resets the category tables and closes the
                // screen instead of playing.
                if (nameGame.equals("")) {
                    progressBar.setVisibility(View.VISIBLE);
                    reset_item();
                    return;
                }

                // finish() only schedules closing, so this press ends here.
                if (counter > (members_count * 2) - 1) {
                    finish();
                    return;
                }

                // The last press's sound player is released before the next one is made.
                if (mPlayer != null)
                    mPlayer.release();
                // even clicks reveal a word, odd clicks hand over to the next player
                if (counter % 2 == 0) {
                    mPlayer = MediaPlayer.create(ActivityOfflineGame.this, R.raw.click);
                    mPlayer.start();
                    Log.d("llll", "positive: ");
                    // True when this even press count was drawn for a spy.
                    boolean bool = checkNumberSpy(counter, number_random_spy);
                    Log.d("llll", "bool: " + bool);
                    if (bool)
                        tx_timer.setText(R.string.you_are_spy);
                    else {
                        tx_timer.setText(nameGame);
                    }
                } else {
                    mPlayer = MediaPlayer.create(ActivityOfflineGame.this, R.raw.next);
                    mPlayer.start();

                    // For n players the last hand-over is press 2n-1, which starts the countdown
                    // instead of prompting the next player; with 3 players that is press 5, and
                    // press 6 closes the screen.
                    if (counter != (members_count * 2) - 1) {
                        tx_timer.setText(R.string.next_player);
                    } else {
                        startTimer(timer, 1000);
                        bt_game.setText(R.string.finish);
                    }
                }

                // Incremented after the branch, so each branch sees the number of earlier presses.
                counter++;

            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A String is Serializable, so onCreate can read these back with getSerializable and a
        // cast.
        outState.putString("memberNumber", member_number);
        outState.putString("timer", timer);
        outState.putString("spyNumber", spy_number);
    }

    @Override
    protected void onStop() {
        super.onStop();

        Log.d(TAG, "onStop: ");
        // Stopping the screen cancels the countdown and frees the sound, and returning to it does
        // not restart the countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Redraws until the value is even, so the result is an even number in minValue..maxValue; the
     * range must contain one.
     */
    private static int getRandomNoOdd(int minValue, int maxValue) {
        int value = 0;
        do {
            Random random = new Random();
            value = random.nextInt(maxValue - minValue + 1) + minValue;
        } while (value % 2 != 0);
        return value;
    }

    /**
     * Uniform integer from min to max, both included.
     */
    public static int getRandomInt(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * Keeps drawing even values and adds only new ones until size are held, so size must not
     * exceed the number of even values in the range; the launcher's limit of players - 1 spies
     * keeps within that.
     */
    public static ArrayList<Integer> getRandomNonRepeatingIntegers(int size, int min, int max) {
        ArrayList<Integer> numbers = new ArrayList<Integer>();
        while (numbers.size() < size) {
            int random = getRandomNoOdd(min, max);
            if (!numbers.contains(random)) {
                numbers.add(random);
            }
        }

        return numbers;
    }

    /**
     * Linear scan of the drawn positions; each Integer element is unboxed for the comparison with
     * counter.
     */
    public boolean checkNumberSpy(int counter, ArrayList<Integer> number_random_spy) {
        boolean check = false;
        int count = number_random_spy.size();
        for (int i = 0; i < count; i++) {
            if (number_random_spy.get(i) == counter) {
                Log.d("llll", "checkNumberSpy: true");
                check = true;
                break;
            }
        }

        return check;
    }

    /**
     * Builds one candidate per enabled category, each holding a random row's name from its table,
     * picks one at random and marks it used through UpdateItemUse with "1". The database is opened
     * for the whole pick and closed at the end.
     */
    private String getDB(String voice, String mind, String movement, String joker, String every, String col) {
        db.open();

        String name = null;
        String help = null;
        ArrayList<ItemListWord> word = new ArrayList<>();

        // The preference keys are the same for both languages; only the table names passed in
        // differ.
        if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("voice", false) == true) {
            Log.d(TAG, "SS_place: ");
            word.add(new ItemListWord(voice, " ", getCursor(voice, "name"), getCursor(voice, "help")));
        }
        if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("mind", false) == true) {
            Log.d(TAG, "SS_food: ");
            word.add(new ItemListWord(mind, " ", getCursor(mind, "name"), getCursor(voice, "help")));
        }
        if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("movement", false) == true) {
            Log.d(TAG, "SS_things: ");
            word.add(new ItemListWord(movement, " ", getCursor(movement, "name"), getCursor(voice, "help")));
        }
        if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("joker", false) == true) {
            Log.d(TAG, "SS_job: ");
            word.add(new ItemListWord(joker, " ", getCursor(joker, "name"), getCursor(voice, "help")));
        }
        if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("ss_every", false) == true) {
            Log.d(TAG, "SS_every: ");
            word.add(new ItemListWord(joker, " ", getCursor(joker, "name"), getCursor(voice, "help")));
        }

        ItemListWord holder = null;
        try {
            // Math.random() times size, floored, gives 0..size-1. With no category enabled, size
            // is 0, get throws, and name stays null (returned as "null,null").
            int number = (int) (Math.random() * word.size());
            holder = word.get(number);
            name = holder.getName();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // With holder still null the update throws and is caught, so an empty pick still reaches
        // db.close().
        try {
            db.UpdateItemUse(holder.getTable(), holder.getName(), "1");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        db.close();

        return name + "," + help;
    }

    /**
     * Takes the first row of getRowRandom's cursor and returns the named column, or an empty
     * string when the cursor has no rows; the cursor is closed either way.
     */
    private String getCursor(String table, String col) {
        String nameC = "";
        Cursor cursor = db.getRowRandom(table);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            nameC = cursor.getString(cursor.getColumnIndex(col));
        }
        cursor.close();
        return nameC;

    }

    /**
     * Sets status to "0" in each enabled category's table for the current language, then hides the
     * progress bar and closes the screen.
     */
    private void reset_item() {
        db.open();

        if ((SSSP.getInstance(this).getString("language", Locale.getDefault().getLanguage())).equals("fa")) {
            if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("voice", false) == true) {
                Log.d(TAG, "SS_place: ");

                db.reset_status("voice", "status", "0");

            }
            if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("mind", false) == true) {

                db.reset_status("mind", "status", "0");

            }
            if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("movement", false) == true) {

                db.reset_status("movment", "status", "0");

            }
            if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("joker", false) == true) {

                db.reset_status("joker", "status", "0");

            }
        } else {
            if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("voice", false) == true) {
                Log.d(TAG, "SS_place: ");

                db.reset_status("voice_en", "status", "0");

            }
            if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("mind", false) == true) {

                db.reset_status("mind_en", "status", "0");

            }
            if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("movement", false) == true) {

                db.reset_status("movment_en", "status", "0");

            }
            if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("joker", false) == true) {

                db.reset_status("joker_en", "status", "0");

            }
        }

        progressBar.setVisibility(View.GONE);
        // finish() only schedules closing, so the database close after it still runs.
        finish();
        db.close();
    }

    public void startTimer(String minutes, long interval) {


        tx_timer.setText("");
        // Minutes to milliseconds: 3 minutes gives 180000.
        final long time_m = Long.parseLong(minutes) * 60000;
        tx_timer.setTextSize(56);

        progressBar.setVisibility(View.VISIBLE);


        countDownTimer = new CountDownTimer(time_m, interval) {
            int i = 0;

            public void onTick(long millisUntilFinished) {

                long remainedSecs = millisUntilFinished / 1000;
                // Shows minutes and seconds without padding, so 125 seconds left reads as 2:5.
                tx_timer.setText((remainedSecs / 60) + ":" + (remainedSecs % 60));
                i++;
                // Progress is ticks so far over the expected tick count; 3 minutes at 1000 ms
                // gives 180 ticks, so tick 90 shows 50.
                progressBar.setProgress((int) (i * 100 / (time_m / interval)));
            }

            public void onFinish() {
                i++;
                progressBar.setProgress(100);
                tx_timer.setText("00:00:00");

                Toast.makeText(ActivityOfflineGame.this, "Finish", Toast.LENGTH_SHORT).show();
                if (mPlayer != null)
                    mPlayer.release();
                // The laugh sound replaces the player from the last hand-over press, which is
                // released just before.
                mPlayer = MediaPlayer.create(ActivityOfflineGame.this, R.raw.joker_laugh);
                mPlayer.start();
                cancel();

            }
        }.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_swich, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.home_game) {
            // Clears the mode set in onCreate before going home.
            SSSP.getInstance(this).putString("model_game", "");
            Intent intent = new Intent(ActivityOfflineGame.this, MainActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
