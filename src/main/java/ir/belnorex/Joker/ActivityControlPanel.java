/*
 * Runs one round of a party game on a single screen. Players with status "0" are loaded from the
 * database into a turn list, and a start control begins the running clock and the current player's
 * turn. Category buttons draw a random mission, and its countdown moves the turn on when it is
 * finished or stopped. Two player lists are kept in step: itemListDowrs holds only players still
 * in the game, indexed by turn position, while itemListholder keeps every loaded player at the
 * index stored as their player id. onPlayersSelected adds mistakes and cards, drops players whose
 * cards reach 2, and names a winner, a loser and a punishment once one player is left. The turn
 * index, the mission and music flags and the single effect-sound player are shared by all click
 * handlers, so each handler resets the view state the others rely on.
 */
package ir.belnorex.Joker;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Chronometer;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import ir.belnorex.Joker.DB.DBManager;
import ir.belnorex.Joker.RecyclerView.ItemListDowr;
import ir.belnorex.Joker.code.JsonPunishment;
import ir.belnorex.Joker.fragment.LearningFragment;
import ir.belnorex.Joker.fragment.ListPlayerFragment;
import ir.belnorex.Joker.fragment.MyDialogFragment;
import ir.belnorex.Joker.library.SSHelper;
import ir.belnorex.Joker.library.SSSP;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Extends AppCompatActivity so it can show support-library dialog fragments for help, the player
 * list and penalties.
 */
public class ActivityControlPanel extends AppCompatActivity {
    private TextView tx_msg_misson, card_player, mistake_player, name_player;
    private Chronometer chronometer;
    private View ll_alert;
    private View ll_lauthing;
    private View ll_start_game;
    private View ll_control_panel;
    private View tx_stop_misson;
    private View tx_help;
    private View tx_play_misson;
    private View tx_list_menu;
    private View tx_voice;
    private View tx_mind;
    private View tx_movement;
    private View ll_category;
    private View ll_mission;
    private View img_alert;
    private View img_lauthing;
    private View img_start_game;
    /**
     * Short effect sounds share this one player: each handler releases the previous sound before
     * creating the next, and onDestroy releases the last one.
     */
    private MediaPlayer mPlayer;
    private DBManager db;
    private ProgressDialog progressDialog;
    private ProgressBar pr_joker;
    private TextView tx_Joker_time, tx_help_dracola, tx_timer_misson, tx_timer_main;
    private CountDownTimer countTimer;

    private String TAG = "TestActivity_log";
    /**
     * Text and help columns of the last drawn mission. The play handler checks helpCol to decide
     * whether music is streamed.
     */
    private String nameCol = "", helpCol = "";
    /**
     * Separate player for streamed mission music, so that effect sounds in mPlayer do not replace
     * it. Its own listeners release it on completion or error.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Players still in the game, in turn order. Positions shift as eliminated players are removed,
     * so an index into this list holds only until the next removal.
     */
    private List<ItemListDowr> itemListDowrs = new ArrayList<>();
    /**
     * Every loaded player; this class never removes entries from it. Each entry sits at the index
     * stored as its player id, so updates reach it through getPlayerId() rather than through turn
     * position.
     */
    private List<ItemListDowr> itemListholder = new ArrayList<>();
    /**
     * members_count follows the live list size. count keeps the number loaded, for scanning
     * itemListholder at game end. counter is the turn index and can be -1 for a moment after an
     * elimination.
     */
    private int members_count = 0, count = 0, counter = 0;
    /**
     * When true, the next start press moves the turn to the next player before play resumes.
     */
    private boolean PermissionGoNext = false;
    private boolean runingGame = false;
    /**
     * True while a mission countdown runs; startTimer will not start a second countdown while it
     * is set.
     */
    private boolean playing_misson = false;
    private boolean playing_music = false;
    /**
     * Stored as clock base minus now, so it is zero or negative.
     */
    private long savedElapsedMillis = 0;
    private int permissionJoker = 2;
    /**
     * Index into itemListDowrs of the player whose data is shown. changeData sets it, and removals
     * before it shift it down.
     */
    private int player_id = -1;
    /**
     * Mission length in minutes, parsed by startTimer: "3" for categories and "5" for joker
     * missions.
     */
    private String time_mission = "3";

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Frees the last effect sound. The stream player is released only by its completion and
        // error listeners.
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.release();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity mainActivity = new MainActivity();
        // Applies the saved language, "fa" by default, before the layout is inflated.
        String lang = SSSP.getInstance(this).getString("language", "fa");
        mainActivity.setLocale(ActivityControlPanel.this, lang);
        setContentView(R.layout.activity_control_panel);
        // Jokers each player may use; inite() shows this allowance on the joker label.
        permissionJoker = SSSP.getInstance(ActivityControlPanel.this).getInt("member_joker", 2);
        // Keeps the display awake for the whole game unless the "sleep" preference is false; the
        // preference defaults to true.
        if (SSSP.getInstance(ActivityControlPanel.this).getBoolean("sleep", true)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        inite();
        OnClick();
        getPlayers();
    }

    /**
     * Binds the views and creates the database manager. The main clock's base is set to now, so it
     * reads zero until started.
     */
    private void inite() {
        pr_joker = findViewById(R.id.pr_joker);
        chronometer = findViewById(R.id.tx_timer_main);
        chronometer.setBase(SystemClock.elapsedRealtime());
        db = new DBManager(ActivityControlPanel.this);
        ll_start_game = findViewById(R.id.ll_start_game);
        ll_lauthing = findViewById(R.id.ll_lauthing);
        ll_alert = findViewById(R.id.ll_alert);
        ll_category = findViewById(R.id.ll_category);
        ll_mission = findViewById(R.id.ll_mission);
        ll_control_panel = findViewById(R.id.ll_control_panel);
        tx_play_misson = findViewById(R.id.tx_play_misson);
        tx_stop_misson = findViewById(R.id.tx_stop_misson);
        tx_help = findViewById(R.id.tx_help);
        tx_list_menu = findViewById(R.id.tx_list_menu);
        tx_voice = findViewById(R.id.tx_voice);
        tx_mind = findViewById(R.id.tx_mind);
        tx_movement = findViewById(R.id.tx_movement);
        tx_Joker_time = findViewById(R.id.tx_Joker_time);
        tx_Joker_time.setText(getResources().getString(R.string.joker) + ": " + permissionJoker);
        tx_timer_misson = findViewById(R.id.tx_timer_misson);
        tx_msg_misson = findViewById(R.id.tx_msg_misson);
        tx_help_dracola = findViewById(R.id.tx_help_dracola);
        name_player = findViewById(R.id.name_player);
        mistake_player = findViewById(R.id.mistake_player);
        card_player = findViewById(R.id.card_player);

    }

    /**
     * Attaches every handler. The handlers share turn and mission flags, so each path that ends a
     * mission (laugh, stop, timer finish) restores the same category view, play button and joker
     * label.
     */
    private void OnClick() {
        tx_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dialogFragment = new LearningFragment();
                dialogFragment.show(getSupportFragmentManager(), "MyDialogFragment");
            }
        });
        tx_list_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes itemListholder, the full list that still includes eliminated players,
                // rather than the live turn list.
                DialogFragment dialogFragment = new ListPlayerFragment(ActivityControlPanel.this, 1, 0, itemListholder);
                dialogFragment.show(getSupportFragmentManager(), "MyDialogFragment");
            }
        });
        ll_start_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After an interrupted mission, moves the turn to the next player and wraps past
                // the last index to 0. For example, with 4 players counter 1 goes to 2 and counter
                // 3 goes to 0.
                if (PermissionGoNext) {
                    playing_misson = false;
                    if (counter < (members_count - 1)) {
                        counter++;
                        changeData(counter);
                    } else if (counter == (members_count - 1)) {
                        counter = -1;
                        counter++;
                        changeData(counter);
                    }
                }
                runingGame = true;
                chronometer.start();
                // Resumes the clock rather than restarting it. savedElapsedMillis is minus the
                // time shown at the last stop, so stopping at 30 s and starting again at time T
                // sets the base to T - 30000, and the display continues from 0:30.
                chronometer.setBase(SystemClock.elapsedRealtime() + savedElapsedMillis);
                ll_start_game.setVisibility(View.GONE);
                ll_lauthing.setVisibility(View.VISIBLE);
                ll_alert.setVisibility(View.VISIBLE);
                if (mPlayer != null) {
                    mPlayer.release();
                }
                mPlayer = MediaPlayer.create(ActivityControlPanel.this, R.raw.start_game);
                mPlayer.start();

            }
        });
        ll_lauthing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a turn whose mission was running earns a move to the next player on the
                // next start press.
                if (playing_misson) {
                    PermissionGoNext = true;
                    playing_misson = false;
                } else {
                    PermissionGoNext = false;
                }
                runingGame = false;
                chronometer.stop();
                // Saved as base minus now, the negative of the elapsed time, so the start handler
                // can add it to the new now.
                savedElapsedMillis = chronometer.getBase() - SystemClock.elapsedRealtime();
                DialogFragment dialogFragment = new MyDialogFragment(ActivityControlPanel.this, 0, 1, itemListDowrs);
                dialogFragment.show(getSupportFragmentManager(), "MyDialogFragment");
                tx_play_misson.setVisibility(View.VISIBLE);
                tx_stop_misson.setVisibility(View.GONE);
                ll_mission.setVisibility(View.GONE);
                ll_category.setVisibility(View.VISIBLE);
                // Remaining jokers are the allowance minus those the current player has used. For
                // example, an allowance of 2 with 1 used shows 1.
                int number_joker = itemListDowrs.get(player_id).getNumJoker();
                tx_Joker_time.setText(getResources().getString(R.string.joker) + ": " + (permissionJoker - number_joker));
                ll_start_game.setVisibility(View.VISIBLE);
                ll_lauthing.setVisibility(View.GONE);
                ll_alert.setVisibility(View.GONE);
                // The current effect sound is stopped and dropped so the laugh does not overlap
                // it.
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer.release();
                    mPlayer = null;
                }
                mPlayer = MediaPlayer.create(ActivityControlPanel.this, R.raw.joker_laugh);
                mPlayer.start();
                // Cancelling drops the pending onFinish, which would otherwise advance the turn
                // later on its own.
                if (countTimer != null) {
                    countTimer.cancel();
                    countTimer = null;
                }
            }
        });
        // Plays the wrong sound and opens the penalty dialog in its other mode, without pausing
        // the clock or ending the turn.
        ll_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    mPlayer.release();
                }
                mPlayer = MediaPlayer.create(ActivityControlPanel.this, R.raw.wrong);
                mPlayer.start();
                DialogFragment dialogFragment = new MyDialogFragment(ActivityControlPanel.this, 1, 0, itemListDowrs);
                dialogFragment.show(getSupportFragmentManager(), "MyDialogFragment");
            }
        });
        tx_play_misson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the help value is a URL, the mission's music is streamed before its
                // countdown starts. playing_music blocks a second stream while one is loading or
                // playing.
                if (URLUtil.isValidUrl(helpCol) && !playing_music) {
                    if (SSHelper.SSconnect(ActivityControlPanel.this)) {
                        try {
                            playing_music = true;
                            // The stream is prepared in the background; onPrepared starts it.
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(ActivityControlPanel.this, Uri.parse(helpCol));
                            ProgressBar progressBar = new ProgressBar(ActivityControlPanel.this, null, android.R.attr.progressBarStyleHorizontal);
                            progressBar.setIndeterminate(true);
                            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityControlPanel.this);
                            // Not cancelable by the user; onPrepared or onError dismisses it.
                            final AlertDialog alertDialog = builder.setView(progressBar).setTitle("در حال پخش اهنگ").setMessage("لطفا شکیبا باشید").setCancelable(false).show();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                    alertDialog.dismiss();
                                    tx_play_misson.setVisibility(View.GONE);
                                    tx_stop_misson.setVisibility(View.VISIBLE);
                                    // Uses a fixed three minutes here rather than time_mission.
                                    startTimer("3", tx_timer_misson);
                                }
                            });
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // Only the music ends here; the mission countdown keeps
                                    // running.
                                    playing_music = false;
                                    tx_play_misson.setVisibility(View.VISIBLE);
                                    mp.release();
                                }
                            });
                            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    alertDialog.dismiss();
                                    playing_music = false;
                                    mp.release();
                                    return true;
                                }
                            });
                            mediaPlayer.prepareAsync();
                        } catch (Exception e) {
                            // The stream could not be opened, so no stream plays and the next press
                            // tries again.
                            playing_music = false;
                            mediaPlayer.release();
                            System.out.println(e.toString());
                        }

                    } else {
                        // When offline, OK runs the mission countdown without its music. Cancel
                        // only shows a toast and leaves the mission view waiting.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityControlPanel.this);
                        builder.setMessage(R.string.need_network);
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                tx_play_misson.setVisibility(View.GONE);
                                tx_stop_misson.setVisibility(View.VISIBLE);
                                startTimer(time_mission, tx_timer_misson);
                            }
                        });
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Toast.makeText(ActivityControlPanel.this, "اینترنت را روشن کنید!", Toast.LENGTH_SHORT).show();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                } else {
                    // Reached when the help value is not a URL or a stream is already active.
                    // startTimer ignores the call if a countdown is already running.
                    if (mPlayer != null) {
                        mPlayer.release();
                    }
                    mPlayer = MediaPlayer.create(ActivityControlPanel.this, R.raw.wright);
                    mPlayer.start();
                    tx_play_misson.setVisibility(View.GONE);
                    tx_stop_misson.setVisibility(View.VISIBLE);
                    startTimer(time_mission, tx_timer_misson);
                }
            }
        });
        // Ends a mission as completed. Unlike the laugh handler, which leaves the move to the next
        // start press, this advances the turn at once.
        tx_stop_misson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onPlayersSelected can leave counter at -1 after removing the first player.
                // Raising it to 0 keeps the index non-negative before the step below.
                if (counter == -1) {
                    counter++;
                }
                playing_misson = false;
                PermissionGoNext = true;
                if (counter < (members_count - 1)) {
                    counter++;
                    changeData(counter);
                } else if (counter == (members_count - 1)) {
                    counter = -1;
                    counter++;
                    changeData(counter);
                }

                tx_play_misson.setVisibility(View.VISIBLE);
                tx_stop_misson.setVisibility(View.GONE);
                ll_mission.setVisibility(View.GONE);
                ll_category.setVisibility(View.VISIBLE);
                // Shows the remaining jokers of the player who now has the turn.
                int number_joker = itemListDowrs.get(player_id).getNumJoker();
                tx_Joker_time.setText(getResources().getString(R.string.joker) + ": " + (permissionJoker - number_joker));
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer.release();
                    mPlayer = null;
                }
                mPlayer = MediaPlayer.create(ActivityControlPanel.this, R.raw.success);
                mPlayer.start();
                if (countTimer != null) {
                    countTimer.cancel();
                    countTimer = null;
                }
            }
        });

        tx_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Categories draw a mission only while the clock runs. Each sets a three-minute
                // length and swaps the category view for the mission view.
                if (runingGame) {
                    time_mission = "3";
                    ll_category.setVisibility(View.GONE);
                    ll_mission.setVisibility(View.VISIBLE);
                    getMisson("voice", "name", "help");
                } else {
                    Toast.makeText(ActivityControlPanel.this, R.string.game_hasnot_started, Toast.LENGTH_SHORT).show();
                }

            }
        });
        tx_mind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (runingGame) {
                    time_mission = "3";
                    ll_category.setVisibility(View.GONE);
                    ll_mission.setVisibility(View.VISIBLE);
                    // Same as voice, drawing from the "mind" table.
                    getMisson("mind", "name", "help");
                } else {
                    Toast.makeText(ActivityControlPanel.this, R.string.game_hasnot_started, Toast.LENGTH_SHORT).show();
                }

            }
        });
        tx_movement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (runingGame) {
                    time_mission = "3";
                    ll_category.setVisibility(View.GONE);
                    ll_mission.setVisibility(View.VISIBLE);
                    // The table name is passed to the database exactly as spelled here.
                    getMisson("movment", "name", "help");
                } else {
                    Toast.makeText(ActivityControlPanel.this, R.string.game_hasnot_started, Toast.LENGTH_SHORT).show();
                }

            }
        });
        tx_Joker_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the running check, so it changes even when the game has not started.
                time_mission = "5";
                itemListholder.get(player_id).getNumJoker();
                if (runingGame) {
                    // Read only while a turn runs: a player just eliminated may have been the last
                    // in the list until start moves the turn on.
                    int number_joker = itemListDowrs.get(player_id).getNumJoker();
                    // Each player may use at most permissionJoker jokers. A used joker draws a
                    // mission from the "joker" table.
                    if (number_joker < permissionJoker) {
                        // The used count is raised in both lists: the full list through the player
                        // id, the live list through the turn position.
                        itemListholder.get(itemListDowrs.get(player_id).getPlayerId()).setNumJoker(number_joker + 1);
                        itemListDowrs.get(player_id).setNumJoker(number_joker + 1);
                        ll_category.setVisibility(View.GONE);
                        ll_mission.setVisibility(View.VISIBLE);
                        getMisson("joker", "name", "help");
                    } else {
                        Toast.makeText(ActivityControlPanel.this, R.string.not_joker, Toast.LENGTH_SHORT).show();
                        tx_help_dracola.setText(R.string.no_joker_player);
                    }
                } else {
                    Toast.makeText(ActivityControlPanel.this, R.string.game_hasnot_started, Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    /**
     * Makes live-list position i the current player and shows that entry. i must lie within
     * itemListDowrs, so callers wrap the turn index before calling.
     */
    private void changeData(int i) {
        player_id = i;
        name_player.setText(itemListDowrs.get(i).getPlayerName());
        mistake_player.setText(itemListDowrs.get(i).getPlayerMistake() + " " + getResources().getString(R.string.mistake));
        card_player.setText(itemListDowrs.get(i).getPlayerCard() + " " + getResources().getString(R.string.card));
    }

    /**
     * Starts a mission countdown of time minutes unless one is already running. For example, "3"
     * gives 180000 ms ticking once each second.
     */
    private void startTimer(String time, TextView textView) {
        if (!playing_misson) {
            long viweTimeLong = Long.parseLong(time);
            long viweTime = 1000 * 60 * viweTimeLong;
            countTimer = new CountDownTimer(viweTime, 1000) {
                public void onTick(long millisUntilFinished) {
                    NumberFormat f = new DecimalFormat("00");
                    // Each tick splits the remaining time. For example, 125000 ms gives hour 0,
                    // minute 2 and second 5, shown as 00:02:05.
                    long hour = (millisUntilFinished / 3600000) % 24;
                    long min = (millisUntilFinished / 60000) % 60;
                    long sec = (millisUntilFinished / 1000) % 60;
                    textView.setText(f.format(hour) + ":" + f.format(min) + ":" + f.format(sec));
                }

                // Running out of time ends the turn like the stop control, advancing to the next
                // player with wrap-around, but it plays the stop sound.
                public void onFinish() {
                    playing_misson = false;
                    if (counter < (members_count - 1)) {
                        counter++;
                        changeData(counter);
                    } else if (counter == (members_count - 1)) {
                        counter = -1;
                        counter++;
                        changeData(counter);
                    }
                    tx_play_misson.setVisibility(View.VISIBLE);
                    tx_stop_misson.setVisibility(View.GONE);
                    ll_mission.setVisibility(View.GONE);
                    ll_category.setVisibility(View.VISIBLE);
                    int number_joker = itemListDowrs.get(player_id).getNumJoker();
                    tx_Joker_time.setText(getResources().getString(R.string.joker) + ": " + (permissionJoker - number_joker));
                    countTimer.cancel();
                    // Clearing countTimer tells the laugh and stop handlers there is no countdown
                    // to cancel.
                    countTimer = null;
                    if (mPlayer != null) {
                        mPlayer.release();
                    }
                    mPlayer = MediaPlayer.create(ActivityControlPanel.this, R.raw.stop_sound);
                    mPlayer.start();

                }
            };
            countTimer.start();
            // Set after the start, so the guard above blocks any overlapping countdown until
            // onFinish or a handler clears the flag.
            playing_misson = true;
        }

    }

    /**
     * Loads players whose status column is "0", in cursor order. Position i becomes the player id
     * in both lists, which is why itemListholder.get(playerId) later finds the same player.
     */
    private void getPlayers() {
        db.open();
        itemListDowrs.clear();
        Cursor cursor = db.getSpecifiedRecords("tbl_player", "status", "0");
        if (cursor.getCount() > 0) {
            members_count = cursor.getCount();
            // count keeps the loaded total while members_count falls with eliminations, so the
            // game-end scan covers eliminated players too.
            count = members_count;
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String namePlayer = cursor.getString(cursor.getColumnIndex("name"));
                int card_player = cursor.getInt(cursor.getColumnIndex("card_player"));
                String rank_player = cursor.getString(cursor.getColumnIndex("rank"));
                itemListDowrs.add(new ItemListDowr(i, "0", namePlayer, card_player, rank_player, "0", 0));
                itemListholder.add(new ItemListDowr(i, "0", namePlayer, card_player, rank_player, "0", 0));
                cursor.moveToNext();
            }
        }
        cursor.close();
        // Shows the first player, which requires at least one loaded row.
        changeData(0);
        db.close();
    }

    /**
     * Draws one random row from the table, shows its name, chooses the help line and marks the row
     * as used by name. Returns the name and help joined by a comma.
     */
    private String getMisson(String table, String name, String help) {
        db.open();
        Cursor cursor = db.getRowRandom(table);
        // If there is no row, nameCol and helpCol keep the previous mission's values and the
        // mission text stays as it was.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            nameCol = cursor.getString(cursor.getColumnIndex(name));
            helpCol = cursor.getString(cursor.getColumnIndex(help));
            tx_msg_misson.setText(nameCol);
            // A URL in the help column means music, so the help line asks the player to press play
            // instead of showing the address.
            if (URLUtil.isValidUrl(helpCol)) {
                tx_help_dracola.setText(R.string.play_music);
            } else if (table.equals("joker")) {
                tx_help_dracola.setText(R.string.txt_joker);
            } else {
                tx_help_dracola.setText(cursor.getString(cursor.getColumnIndex(help)));
            }
            db.UpdateItemUse(table, nameCol, "1");
        }
        cursor.close();
        db.close();
        return nameCol + "," + helpCol;
    }


    /**
     * Applies a penalty to the given live-list positions. up_rank is added to each player's
     * mistakes and up_cart to their cards, in both lists.
     */
    public void onPlayersSelected(ArrayList<Integer> selectedPositions, int up_rank, int up_cart) {
        int counterSelect = 1;
        ArrayList<Integer> arr_remove = new ArrayList<>();
        for (int i : selectedPositions) {
            int playerId = itemListDowrs.get(i).getPlayerId();
            int ranki = itemListDowrs.get(i).getPlayerMistake();
            int cardi = Integer.parseInt(itemListDowrs.get(i).getPlayerCard());
            int sumMistake = ranki + up_rank;
            int sumCard = cardi + up_cart;
            itemListholder.get(playerId).setPlayerMistake(sumMistake);
            itemListholder.get(playerId).setPlayerCard(String.valueOf(sumCard));
            itemListDowrs.get(i).setPlayerMistake(sumMistake);
            itemListDowrs.get(i).setPlayerCard(String.valueOf(sumCard));
            // Refreshes the shown counts only when the penalised player is the current one.
            if (player_id == i) {
                mistake_player.setText(sumMistake + getResources().getString(R.string.mistake));
                card_player.setText(sumCard + getResources().getString(R.string.card));
            }
            // While a mission runs, each penalised player other than the current one takes one
            // mistake off the current player. For example, selecting two others lowers it by 2.
            if (player_id != i && playing_misson) {
                int rank_joker = itemListDowrs.get(player_id).getPlayerMistake();
                int sum_rnk_joker = rank_joker - 1;
                itemListholder.get(itemListDowrs.get(player_id).getPlayerId()).setPlayerMistake(sum_rnk_joker);
                itemListDowrs.get(player_id).setPlayerMistake(sum_rnk_joker);
                mistake_player.setText(sum_rnk_joker + getResources().getString(R.string.mistake));
            }
            // Exactly two cards eliminates a player. The clock base at that moment is stored as
            // their status for the loser calculation, and the position is queued for removal.
            if (sumCard == 2) {
                if (i == player_id) {
                    // If the current player is eliminated, counter steps back. The next start
                    // press, allowed by PermissionGoNext, then lands on the same index, which the
                    // following player holds once this one is removed.
                    PermissionGoNext = true;
                    counter = counter - 1;
                }
                Long TimeKik = chronometer.getBase();
                itemListholder.get(playerId).setPlayerStatus(String.valueOf(TimeKik));
                arr_remove.add(i);
                counterSelect++;
            }
        }
        // Sort the removal indices so they can be removed from the highest down.
        int[] numbersArray = new int[arr_remove.size()];
        for (int m = 0; m < arr_remove.size(); m++) {
            numbersArray[m] = arr_remove.get(m);
        }
        Arrays.sort(numbersArray);
        // Removing from the highest index down keeps the lower indices valid. With removals {1,
        // 3}, index 3 goes first; removing 1 first would have moved the player at 3 to 2.
        for (int y = numbersArray.length - 1; y >= 0; y--) {
            itemListDowrs.remove(itemListDowrs.get(numbersArray[y]));
            members_count -= 1;
            // A player removed before the current one shifts the current player down one place.
            if (numbersArray[y] < player_id) {
                player_id--;
                counter--;
            }
            // The game ends as soon as one player remains. That player is the winner and sits at
            // position 0.
            if (itemListDowrs.size() == 1) {
                ll_control_panel.setVisibility(View.GONE);
                runingGame = false;
                chronometer.stop();
                long diff = Long.MIN_VALUE;
                String name_lost = "";
                // Loser: the eliminated player with the highest score, where score = clock base
                // minus a value from their stored time and mistakes. Zero mistakes scores 0. Any
                // score beats the lowest start, so one eliminated player is always named.
                for (int l = 0; l < count; l++) {
                    if (itemListholder.get(l).getPlayerCard().equals("2")) {
                        Long time_p = Long.parseLong(itemListholder.get(l).getPlayerStatus());
                        Long mistake_p = (long) itemListholder.get(l).getPlayerMistake();
                        long timeAll = chronometer.getBase();
                        Long averege = Long.valueOf(0);
                        if (mistake_p > 0) {
                            // For example, a stored time of 100000 with 2 mistakes gives 100000 /
                            // 2 - 500 = 49500, while -1 mistake gives 100000 * 1 + 500 = 100500.
                            averege = (time_p / mistake_p) - 500;

                        } else if (mistake_p < 0) {
                            averege = (time_p * (-mistake_p)) + 500;
                        } else {
                            averege = timeAll;
                        }
                        long check = timeAll - averege;
                        if (check > diff) {
                            diff = check;
                            name_lost = itemListholder.get(l).getPlayerName();
                        }
                    }
                }
                // A punishment set in preferences is used as is. Otherwise one is drawn at random
                // from the JSON array named by "punishment_array", with the body array as the
                // default.
                String punishment = SSSP.getInstance(ActivityControlPanel.this).getString("punishment_game", "");
                if (punishment.equals("")) {
                    String punishment_arry = SSSP.getInstance(ActivityControlPanel.this).getString("punishment_array", "");
                    try {
                        JSONArray jsonArr_group;
                        if (punishment_arry.equals("funn_punishment_array")) {
                            jsonArr_group = new JSONArray(JsonPunishment.funn_punishment_array);
                        } else if (punishment_arry.equals("service_punishment_array")) {
                            jsonArr_group = new JSONArray(JsonPunishment.service_punishment_array);
                        } else {
                            jsonArr_group = new JSONArray(JsonPunishment.body_punishment_array);
                        }
                        Random rand = new Random();
                        int random_number = rand.nextInt(jsonArr_group.length());
                        punishment = jsonArr_group.getJSONObject(random_number).getString("name");
                    } catch (JSONException e) {
                        // A JSON parse error is rethrown as an unchecked exception and is not
                        // handled here.
                        throw new RuntimeException(e);
                    }
                }
                // Builds HTML with the winner in green, the loser in red and the punishment in
                // white. Html.fromHtml turns it into styled text for the help line.
                String formattedText = "<html><body>" + getResources().getString(R.string.win_joker) +
                        "<font color=\"green\">" + itemListDowrs.get(0).getPlayerName() + "</font>  \n" +
                        getResources().getString(R.string.ast) + "\n <br>\n <br>" +
                        getResources().getString(R.string.loser_game) + "<font color=\"red\">" + name_lost + "</font>" +
                        getResources().getString(R.string.yourـpunishment) + "\n <br>\n <br>" +
                        "<font color=\"white\">" + punishment + "</font>" + "</body></html>";
                tx_help_dracola.setText(Html.fromHtml(formattedText), TextView.BufferType.SPANNABLE);
                tx_help_dracola.setTypeface(null, Typeface.BOLD);
            }

        }

    }
}
