/*
 * Runs a round-based team word game. Settings come from the launching intent or the saved state,
 * the database builds teams, and players with status 0 fill a list whose adapter starts each
 * round. A countdown of the chosen minutes ends each round through finishGame, which is also the
 * InterfaceNameGame callback. finishGame shows the losing team and the team rows, and on the round
 * whose count equals dowr_round it shows a punishment for the losing group. roundLeft is shared by
 * startTimer, onStop, onStart and finishGame, so a round paused by leaving the screen resumes with
 * its remaining time.
 */
package ir.belnorex.Joker.ActivityGame;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.belnorex.Joker.Activity.ActivityLearning;
import ir.belnorex.Joker.DB.DBManager;
import ir.belnorex.Joker.MainActivity;
import ir.belnorex.Joker.R;
import ir.belnorex.Joker.RecyclerView.AdapterNameGamePro;
import ir.belnorex.Joker.RecyclerView.AdapterNameShow;
import ir.belnorex.Joker.RecyclerView.InterfaceNameGame;
import ir.belnorex.Joker.RecyclerView.InterfaceStartGame;
import ir.belnorex.Joker.RecyclerView.ItemListDowr;
import ir.belnorex.Joker.RecyclerView.ItemListName;
import ir.belnorex.Joker.RecyclerView.ItemListWord;
import ir.belnorex.Joker.code.JsonPunishment;
import ir.belnorex.Joker.library.SSSP;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class ActivityAdvancedDowr extends AppCompatActivity implements InterfaceNameGame {

    private Button bt_continue, bt_end_all, bt_end_game, bt_setting;
    /**
     * Round length in whole minutes as text, parsed again by each startTimer call.
     */
    private String dowr_timer;
    private RecyclerView recyclerView, recyclerView_show;
    private View bt_start_game, more_help;
    private ProgressBar progressBar;

    private AdapterNameGamePro adapter;
    private AdapterNameShow adapter_show;
    private InterfaceStartGame interfaceStartGame;

    public TextView txt_status_game, txt_rand_game, txt_win_player, tx_timer, txt_word, message;
    public LinearLayout ll_game, ll_timer, ll_show;

    public CountDownTimer countDownTimer;

    /**
     * Team rows for the result screen; recy_show clears and refills it after each round.
     */
    private List<ItemListName> itemListName = new ArrayList<>();
    /**
     * Player rows for the game list; recy clears and refills it, then hands it to a new adapter.
     */
    private List<ItemListDowr> itemListDowrs = new ArrayList<>();
    private List<ItemListWord> itemListWords;
    private MediaPlayer mPlayer, mPlayer_alert, mPlayer_dowr_music, stop_sound;
    private DBManager db;
    private MainActivity mainActivity;
    /**
     * Settings kept as text. dowr_round defaults to five rounds when the intent gives none, and
     * member_number stays "0" when there are no extras.
     */
    private String member_number = "0", spy_number = "0", dowr_round = "5", nameGame;
    /**
     * members_count starts from the intent's member count, but recy replaces it with the number of
     * players whose status is 0, and recy_show halves it to cap the team list.
     */
    private int members_count = 0, counter = 0, counterS = 0, time;
    /**
     * Count of rounds finished so far; finishGame raises it once per call and compares it with
     * dowr_round.
     */
    public int rand = 0;
    /**
     * Time of the last back press in ms since the epoch, 0 until the first press.
     */
    private long mBackPressed;
    private static final int TIME_INTERVAL = 3000; // # milliseconds, desired time passed between two back presses.
    /**
     * Index in getDB's word list of the word drawn for this round, set back to -1 by startgame.
     */
    private int randomIndex = -1;
    private long roundLeft = 0; // ms left of the running round, 0 when no round runs

    /**
     * onStart also runs right after onCreate, when roundLeft is still 0, so the first round waits
     * for the start button.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mainActivity = new MainActivity(); // initializing
        mainActivity.stopMediaPlayer();
        // A round that onStop cancelled goes on with the time it had left.
        if (roundLeft > 0)
            startTimer(dowr_timer);
    }

    /**
     * Only the three settings strings are kept; onCreate reads them back when the activity is
     * recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("member_number", member_number);
        outState.putString("dowr_timer", dowr_timer);
        outState.putString("dowr_round", dowr_round);
    }

    /**
     * Releases the background music player, if any, and the stop sound created in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer_dowr_music != null) {
            mPlayer_dowr_music.stop();
            mPlayer_dowr_music.release();
            mPlayer_dowr_music = null;
        }
        if (stop_sound != null)
            stop_sound.release();
    }

    private String TAG = "ActivityOfflineNameGame_log";
    /**
     * Values already drawn by getRandomNonRepeatingIntegers; the continue and end buttons clear it
     * so the next round can draw them again.
     */
    ArrayList<Integer> numbers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_advanced_game);
        db = new DBManager(this);
        // Created once here and played by finishGame at the end of every round; onDestroy releases
        // it.
        stop_sound = MediaPlayer.create(this, R.raw.stop_sound);

        numbers = new ArrayList<>();

        // Marks in the shared preferences that no round has started yet; the start button sets the
        // flag to true.
        SSSP.getInstance(this).putBoolean("start", false);

        //init view
        bt_continue = findViewById(R.id.bt_continue);
        bt_end_all = findViewById(R.id.bt_end_all);
        bt_start_game = findViewById(R.id.bt_start_game);
        bt_end_game = findViewById(R.id.bt_end_game);
        bt_setting = findViewById(R.id.bt_setting);
        recyclerView = findViewById(R.id.recyclerview_game);
        recyclerView_show = findViewById(R.id.recyclerview_show);
        ll_game = findViewById(R.id.ll_game);
        ll_timer = findViewById(R.id.ll_timer);
        ll_show = findViewById(R.id.ll_show);
        progressBar = findViewById(R.id.progressBar_game);
        txt_status_game = findViewById(R.id.txt_status_game);
        txt_rand_game = findViewById(R.id.txt_rand_game);
        txt_win_player = findViewById(R.id.txt_win_player);
        txt_word = findViewById(R.id.txt_word);
        tx_timer = findViewById(R.id.timer_game);
        message = findViewById(R.id.message);
        more_help = findViewById(R.id.more_help);


        // A help flag of false hides the hint text; the default keeps it shown.
        if (!SSSP.getInstance(this).getBoolean("help", true))
            message.setVisibility(View.GONE);

        itemListWords = new ArrayList<>();

        // The sleep flag, on by default, keeps the screen lit while this screen is showing.
        if (SSSP.getInstance(this).getBoolean("sleep", true))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A fresh launch reads the settings from the intent extras. A recreated activity reads
        // them back as Strings under the same keys, which onSaveInstanceState stores.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                member_number = extras.getString("member_number");
                dowr_timer = extras.getString("dowr_timer");
                dowr_round = extras.getString("dowr_round", dowr_round);
            }
        } else {
            member_number = (String) savedInstanceState.getSerializable("member_number");
            dowr_timer = (String) savedInstanceState.getSerializable("dowr_timer");
            dowr_round = (String) savedInstanceState.getSerializable("dowr_round");
        }

        Log.d(TAG, "dowr_timer: " + dowr_timer);
        // parseInt needs numeric text. member_number is "0" when the intent has no extras, but
        // dowr_timer is then null and the next line throws.
        members_count = Integer.parseInt(member_number);
        // Minutes to milliseconds, for example "2" gives 120000.
        time = Integer.parseInt(dowr_timer) * 60000;
        Log.d(TAG, "time: " + time);

        // Teams are built once per creation, before startgame and the first player list load.
        db.open();
        db.makeTeams();
        db.close();
        startgame();
        recy();

        more_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_support = new Intent(ActivityAdvancedDowr.this, ActivityLearningDowr.class);
                startActivity(intent_support);
            }
        });

        bt_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_support = new Intent(ActivityAdvancedDowr.this, SettingsActivity.class);
                startActivity(intent_support);
            }
        });

        // recy assigns adapter only when it finds players with status 0, so starting a round
        // assumes at least one such player.
        bt_start_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SSSP.getInstance(ActivityAdvancedDowr.this).putBoolean("start", true);
                adapter.startGame();
                bt_start_game.setVisibility(View.GONE);
                // startTimer uses roundLeft instead of the full length whenever roundLeft is above
                // 0.
                startTimer(dowr_timer);
                if (mPlayer_dowr_music != null) {
                    mPlayer_dowr_music.start();
                }
            }
        });

        // Leaves the result screen for the next round. It returns to the game layout and reloads
        // the players, so that round begins with the start button.
        bt_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_music();
                numbers.clear();
                ll_show.setVisibility(View.GONE);
                ll_game.setVisibility(View.VISIBLE);
                bt_start_game.setVisibility(View.VISIBLE);
                bt_end_game.setVisibility(View.GONE);
                startgame();
                recy();
            }
        });

        // While nameGame is null, the button frees the used words and rebuilds a fresh round view
        // with the start button showing. Otherwise it ends the round through finishGame with an
        // empty team name.
        bt_end_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_music_lert();
                numbers.clear();
                if (nameGame == null) {
                    reset_item();
                    startgame();
                    recy();
                    tx_timer.setText("");
                    bt_end_game.setText(R.string.finish);
                    bt_start_game.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    tx_timer.setVisibility(View.GONE);
                    bt_end_game.setVisibility(View.GONE);
                } else {
                    finishGame("");
                }
            }
        });

        // Resets the rank column of tbl_player to 0 through reset_status, then closes the screen.
        bt_end_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_music();
                db.open();
                db.reset_status("tbl_player", "rank", "0");
                db.close();
                finish();
            }
        });
    }

    /**
     * Long.parseLong makes a null or non-numeric minutes setting throw here.
     */
    private void startTimer(String time) {
        long timer = Long.parseLong(time);
        // The argument is whole minutes, so "3" gives 180000 ms. Ticks come every second and keep
        // the time left, which a round cancelled by onStop resumes with.
        long timeLeftInMillis = roundLeft > 0 ? roundLeft : timer * 60 * 1000;
        countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                roundLeft = millisUntilFinished;
            }

            // At zero the adapter's lastRand runs first. The losing team's name is then read from
            // the database and passed to finishGame, which ends the round.
            public void onFinish() {
                adapter.lastRand();
                db.open();
                String nameColor = db.getLostTBL();
                db.close();
                Log.d(TAG, "onFinish, nameColor: " + nameColor);
                finishGame(nameColor);
            }
        };
        countDownTimer.start();
    }

    /**
     * Prepares the view for a new round: randomIndex goes back to -1. When the empty_word flag is
     * set, the screen switches to a restart state with the list hidden, the settings button shown
     * and the end button labelled restart.
     */
    private void startgame() {
        randomIndex = -1;
        if (SSSP.getInstance(this).getBoolean("empty_word", false)) {
            ll_timer.setVisibility(View.VISIBLE);
            tx_timer.setText(R.string.finish_word);
            bt_end_game.setText(R.string.restart);
            bt_setting.setVisibility(View.VISIBLE);
            bt_start_game.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            bt_end_game.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from the timer's onFinish, from the end button and as the InterfaceNameGame callback.
     * Exceptions from the alert player calls, a null player included, are caught and logged, so
     * the rest of the method still runs.
     */
    @Override
    public void finishGame(String nameColor) {
        try { // this will stop alert music
            mPlayer_alert.reset();
            mPlayer_alert.release();
            mPlayer_alert = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Zero means no round is running, so a later onStart does not restart the timer.
        roundLeft = 0;
        ll_game.setVisibility(View.GONE);
        ll_timer.setVisibility(View.GONE);
        message.setVisibility(View.GONE);
        ll_show.setVisibility(View.VISIBLE);

        rand++;
        stop_sound.start();

        // The test is exact equality. With dowr_round "5", the fifth call hides the continue
        // button and shows the punishment. A dowr_round that is not an integer throws here.
        if (rand == Integer.parseInt(dowr_round)) {
            bt_continue.setVisibility(View.GONE);

            db.open();
            String lostGroup = db.getLostGroup();
            db.close();
            Log.d(TAG, "lostPlayer: " + lostGroup);

            txt_win_player.setVisibility(View.VISIBLE);
            // A non-empty custom punishment text takes precedence over the built-in lists.
            String punishment_game = SSSP.getInstance(this).getString("punishment_game", "");
            if (!punishment_game.equals("")) {
                txt_win_player.setText(getString(R.string.punishment) + " " + lostGroup + ": " + punishment_game);
            } else {
                // Any value other than the two named lists, an empty one included, picks the body
                // list.
                String punishment_arry = SSSP.getInstance(this).getString("punishment_array", "");
                JSONArray jsonArr_group;
                try {
                    if (punishment_arry.equals("funn_punishment_array")) {
                        jsonArr_group = new JSONArray(JsonPunishment.funn_punishment_array);
                    } else if (punishment_arry.equals("service_punishment_array")) {
                        jsonArr_group = new JSONArray(JsonPunishment.service_punishment_array);
                    } else {
                        jsonArr_group = new JSONArray(JsonPunishment.body_punishment_array);
                    }
                    // One entry is drawn uniformly from the chosen array, and its name field
                    // becomes the punishment text; an empty array makes nextInt throw.
                    int random = new Random().nextInt(jsonArr_group.length());
                    String punishment = jsonArr_group.getJSONObject(random).getString("name");
                    txt_win_player.setText(getString(R.string.punishment) + " " + lostGroup + ": " + punishment);
                } catch (JSONException e) {
                    // A JSON parsing failure is not recovered but rethrown unchecked.
                    throw new RuntimeException(e);

                }

            }
        }
        // Example: after the second of five rounds this shows the round label followed by 2 / 5.
        txt_rand_game.setText(getResources().getString(R.string.round) + " " + rand + " / " + dowr_round);
        txt_status_game.setText("تیم " + nameColor + " بازنده این دور است!");
        // The team rows are reloaded last, so the result screen shows the current database state.
        recy_show();
    }

    /**
     * Frees the words of each enabled category by setting status back to 0 in its table. Persian
     * ("fa") uses the base tables and any other language the _en ones, and the language defaults
     * to the device locale.
     */
    private void reset_item() {
        bt_setting.setVisibility(View.GONE);
        // The words are freed below, so the next startgame leaves the restart state.
        SSSP.getInstance(this).putBoolean("empty_word", false);
        db.open();
        if (SSSP.getInstance(this).getString("language", Locale.getDefault().getLanguage()).equals("fa")) {
            if (SSSP.getInstance(this).getBoolean("voice", false)) {
                Log.d(TAG, "SS_place: ");
                db.reset_status("voice", "status", "0");
            }
            if (SSSP.getInstance(this).getBoolean("mind", false)) {
                db.reset_status("mind", "status", "0");
            }
            if (SSSP.getInstance(this).getBoolean("movement", false))
                db.reset_status("movment", "status", "0");
            if (SSSP.getInstance(this).getBoolean("joker", false)) {
                db.reset_status("joker", "status", "0");
            }
        } else {
            if (SSSP.getInstance(this).getBoolean("voice", false)) {
                Log.d(TAG, "SS_place: ");
                db.reset_status("voice_en", "status", "0");
            }
            if (SSSP.getInstance(this).getBoolean("mind", false)) {
                db.reset_status("mind_en", "status", "0");
            }
            if (SSSP.getInstance(this).getBoolean("movement", false))
                db.reset_status("movment_en", "status", "0");
            if (SSSP.getInstance(this).getBoolean("joker", false)) {
                db.reset_status("joker_en", "status", "0");
            }
        }
        progressBar.setVisibility(View.GONE);
        db.close();
    }

    /**
     * Each enabled category adds one random row from its table, and one of those rows is returned
     * as "name,help". At least one category flag must be on: with none, words is empty and get(0)
     * throws. Each row must hold non-empty name and help without commas, because split(",") on ","
     * from an empty table gives an empty array and index 0 throws.
     */
    private String getDB(String voice, String mind, String movement, String joker, String every, String col) {
        db.open();
        ArrayList<ItemListWord> words = new ArrayList<>();
        if (SSSP.getInstance(this).getBoolean("voice", false)) {
            String nameVoice = getCursor2(voice, "name", "help");
            String[] separatedVoice = nameVoice.split(",");
            words.add(new ItemListWord(voice, " ", separatedVoice[0], separatedVoice[1]));
        }
        if (SSSP.getInstance(this).getBoolean("mind", false)) {
            String nameMind = getCursor2(mind, "name", "help");
            String[] separatedMind = nameMind.split(",");
            words.add(new ItemListWord(mind, " ", separatedMind[0], separatedMind[1]));
        }
        if (SSSP.getInstance(this).getBoolean("movement", false)) {
            String nameMovement = getCursor2(movement, "name", "help");
            String[] separatedMovement = nameMovement.split(",");
            words.add(new ItemListWord(movement, " ", separatedMovement[0], separatedMovement[1]));
        }
        if (SSSP.getInstance(this).getBoolean("joker", false)) {
            String nameJoker = getCursor2(joker, "name", "help");
            String[] separatedJoker = nameJoker.split(",");
            words.add(new ItemListWord(joker, " ", separatedJoker[0], separatedJoker[1]));
        }
        if (SSSP.getInstance(this).getBoolean("ss_every", false)) {
            String name_every = getCursor2(every, "name", "help");
            String[] separatedEvery = name_every.split(",");
            words.add(new ItemListWord(every, " ", separatedEvery[0], separatedEvery[1]));
        }

        // Example: with voice, mind and joker on, words holds three entries, and Math.random() * 3
        // truncates to 0, 1 or 2.
        randomIndex = (int) (Math.random() * words.size());
        ItemListWord holder = words.get(randomIndex);
        String name = holder.getName();
        String help = holder.getHelp();

        // The drawn word is marked with "1" through UpdateItemUse; a failure there is logged and
        // the word is still returned.
        try {
            db.UpdateItemUse(holder.getTable(), holder.getName(), "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return name + "," + help;
    }

    /**
     * Reads one column from one random row of table, or returns an empty string when the table has
     * no rows.
     */
    private String getCursor(String table, String col) {
        String nameCol = "";
        Cursor cursor = db.getRowRandom(table);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            nameCol = cursor.getString(cursor.getColumnIndex(col));
        }
        cursor.close();
        return nameCol;
    }

    /**
     * Like getCursor but joins name and help with a comma, so an empty table gives just ",".
     */
    private String getCursor2(String table, String name, String help) {
        String nameCol = "";
        String helpCol = "";
        Cursor cursor = db.getRowRandom(table);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            nameCol = cursor.getString(cursor.getColumnIndex(name));
            helpCol = cursor.getString(cursor.getColumnIndex(help));
        }
        cursor.close();
        return nameCol + "," + helpCol;
    }

    /**
     * Rebuilds the game list from players whose status is 0. Each is tagged with its card color
     * and the team value in column 2 of getTimerGroup, or an empty string when that lookup has no
     * row. members_count and the adapter change only when at least one player is found.
     */
    private void recy() {
        db.open();
        itemListDowrs.clear();
        Cursor cursor = db.getSpecifiedRecords("tbl_player", "status", "0");
        if (cursor.getCount() > 0) {
            members_count = cursor.getCount();
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String namePlayer = cursor.getString(cursor.getColumnIndex("name"));
                String nameColor = cursor.getString(cursor.getColumnIndex("card_player"));
                // One extra query per player; its cursor is closed before moving to the next
                // player row.
                Cursor team = db.getTimerGroup(nameColor);
                String teamColor = team.moveToFirst() ? team.getString(2) : "";
                team.close();
                itemListDowrs.add(new ItemListDowr(0, "0", namePlayer, R.drawable.almas, nameColor, teamColor, 0));
                cursor.moveToNext();
            }
            adapter = new AdapterNameGamePro(this, this, itemListDowrs);
            recyclerView.setAdapter(adapter);
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(mLayoutManager);
        }
        cursor.close();
        db.close();
    }

    /**
     * Lists team rows from getTeams, at most members_count / 2 of them: six players give up to
     * three rows, five give two. Columns 0 and 1 of each row fill the item, and each call sets a
     * new adapter.
     */
    private void recy_show() {
        db.open();
        itemListName.clear();

        Cursor cursor = db.getTeams();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < Math.min(members_count / 2, cursor.getCount()); i++) {
                itemListName.add(new ItemListName("", "0", cursor.getString(0), "", cursor.getString(1)));
                cursor.moveToNext();
            }
        }
        if (cursor != null)
            cursor.close();
        db.close();
        adapter_show = new AdapterNameShow(this, itemListName);
        recyclerView_show.setAdapter(adapter_show);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView_show.setLayoutManager(mLayoutManager);
        adapter_show.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here means a stopped screen never reaches onFinish. onStart restarts the
        // timer with the time the round had left.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The alert player is released in the same try, so it is reached only when background
        // music exists; any exception is logged.
        if (mPlayer_dowr_music != null) {
            try {
                mPlayer_dowr_music.reset();
                mPlayer_dowr_music.release();
                mPlayer_dowr_music = null;
                mPlayer_alert.reset();
                mPlayer_alert.release();
                mPlayer_alert = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //***************************************************
    public void finish_music_lert() {
        // Called by the end button before it resets or ends the round; exceptions from the player
        // calls are logged, not thrown.
        try { // this will stop alert_sound music
            mPlayer_alert.reset();
            mPlayer_alert.release();
            mPlayer_alert = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finish_music() {
        // Called by the continue and end-all buttons; a failing player call is only logged, so the
        // caller goes on.
        try { // this will stop music
            mPlayer.reset();//تنظیم مجذد شی
            mPlayer.release();//آزادسازی منابع مرتبط با شی
            mPlayer = null; //رفرنس شی را از بین میبریم
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //****************************************************

    public ArrayList<Integer> getRandomNonRepeatingIntegers(int size, int min, int max) {
        // Draws size distinct values in min..max that are not yet in numbers and adds each to both
        // numbers and the returned list. A repeat redoes the same step by decrementing i. Example:
        // min 1, max 4 gives nextInt(4) + 1, so 1 to 4. Asking for more values than remain unused
        // in the range never ends.
        ArrayList<Integer> num = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Log.d(TAG, "size(): " + num.size());
            int random = new Random().nextInt((max - min) + 1) + min;
            if (!numbers.contains(random)) {
                numbers.add(random);
                num.add(random);
            } else {
                i--;
            }
        }
        return num;
    }

    @Override
    public void onBackPressed() {
        // A press only stores its time and shows a toast unless it comes within 3000 ms of the
        // previous one, which closes the screen. mBackPressed starts at 0, so the first press
        // always shows the toast.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();
            return;
        } else {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.click_again), Toast.LENGTH_SHORT).show();
        }
        mBackPressed = System.currentTimeMillis();
    }
}
