/*
 * Runs a turn-by-turn word game as a RecyclerView list of players, where at most one row,
 * selectedPosition, is the active turn. startGame selects the first row. Binding the selected row
 * draws a random word from the enabled category tables, reads that group's time limit and start
 * value from its timer row, and starts a CountDownTimer whose ticks update the row's clock and
 * progress bar. The confirm button records the elapsed time for the group, moves the selection to
 * the next row (wrapping to the first), plays a sound and rebinds everything, which starts the
 * next turn. isTimerRunning, word, Mholder and the time fields are shared across binds, so a
 * rebind during a turn reuses the running countdown instead of restarting it.
 */
package ir.belnorex.Joker.RecyclerView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.belnorex.Joker.ActivityGame.ActivityAdvancedDowr;
import ir.belnorex.Joker.DB.DBManager;
import ir.belnorex.Joker.R;
import ir.belnorex.Joker.library.SSSP;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdapterNameGamePro extends RecyclerView.Adapter<AdapterNameGamePro.ViewHolder> implements InterfaceStartGame {

    private String TAG = "AdapterNameGamePro_log";

    private Context context;
    private InterfaceNameGame listener;
    private DBManager db;
    /**
     * Row views the running countdown writes to; resumeTimer swaps it when the selected row is
     * rebound onto a different ViewHolder.
     */
    private ViewHolder Mholder;

    private LayoutInflater mInflater;
    private List<ItemListDowr> itemListDowrs;
    private List<ItemListName> itemListNames;

    // موقعیت انتخاب شده فعلی
    private int selectedPosition = -1;

    // برای تایمر دارای درصد
    private int currentProgress = 0;
    private int percentProgress = 100;
    /**
     * Tick counter that feeds the progress bar: seeded from the group's timer row when a turn
     * starts and incremented once per tick.
     */
    private int value_percent = 0;

    /**
     * Length of the current turn in milliseconds; it is the base for the used time and, in whole
     * seconds, the denominator of the progress bar.
     */
    private long startTimeInMillis = 0;
    /**
     * Milliseconds still left, refreshed on each tick and set to 0 on finish; stopTimer records
     * startTimeInMillis minus this.
     */
    private long timeLeftInMillis = 0;
    /**
     * Decides whether binding the selected row starts a new turn (word and countdown) or shows the
     * current one again. It is cleared when the timer finishes and when the player confirms.
     */
    private boolean isTimerRunning = false;
    /**
     * Card of the row most recently bound as selected; lastRand records used time under this key.
     */
    private String nameColor = "";
    /**
     * Word shown for the current turn, kept so that a rebind during the turn shows the same word.
     */
    private String word;
    private int randomIndex = -1;

    /**
     * Holds only the latest countdown; startTimer replaces it at each new turn.
     */
    private CountDownTimer countDownTimer;
    /**
     * Turn-change sound; the previous player is released before a new one is created, so only one
     * is held.
     */
    private MediaPlayer mPlayer;

    /**
     * activity is stored as the InterfaceNameGame listener, so ActivityAdvancedDowr must implement
     * that interface.
     */
    public AdapterNameGamePro(Context context, ActivityAdvancedDowr activity, List<ItemListDowr> itemListDowrs) {
        this.mInflater = LayoutInflater.from(context);
        this.itemListDowrs = itemListDowrs;
        this.context = context;
        this.db = new DBManager(context);
        this.listener = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_dowr, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final AdapterNameGamePro.ViewHolder holder, final int position) {
        final ItemListDowr player = itemListDowrs.get(position);

        holder.name_dowr_player.setText(player.getPlayerName());


        // Only the selected row shows its controls and runs the clock; every other row is dimmed
        // and its controls hidden.
        if (position == selectedPosition) {

            Log.d(TAG, "selectedPosition: " + selectedPosition);
            nameColor = player.getPlayerCard();

            holder.img_dowr_ok.setVisibility(View.VISIBLE);
            holder.img_dowr_update.setVisibility(View.VISIBLE);

            // The word is drawn when the turn starts; a rebind during the turn shows it again.
            if (!isTimerRunning)
                word = getWord();
            holder.word_dowr_player.setText(word);
            holder.word_dowr_player.setTextColor(context.getResources().getColor(R.color.white));

            holder.ll_dowr_time.setVisibility(View.VISIBLE);

            // The colour is a string such as "#RRGGBB". Color.parseColor throws
            // IllegalArgumentException on any other form.
            holder.progressBar_dowr.setBackgroundColor(Color.parseColor(player.getPlayerColor()));

            holder.ll_main_dowr.setBackgroundColor(Color.parseColor(player.getPlayerColor()));

            // In the group's timer row, column 3 is used as the turn length in milliseconds and
            // column 4 as the starting tick value.
            db.open();
            Cursor cursor = db.getTimerGroup(player.getPlayerCard());
            String value_timer = cursor.moveToFirst() ? cursor.getString(3) : "result not found";
            String percent = cursor.moveToFirst() ? cursor.getString(4) : "result not found";
            cursor.close();
            db.close();


            // A timer row must exist: without one, the fallback text reaches Long.parseLong, which
            // throws NumberFormatException.
            long time = Long.parseLong(value_timer);

            Log.d(TAG, "time: " + time);

            // New turn: both time fields are reset to the full length before starting, because the
            // countdown starts from timeLeftInMillis.
            if (!isTimerRunning) {
                startTimeInMillis = time;
                timeLeftInMillis = time;
                value_percent = Integer.parseInt(percent);
                startTimer(holder, player);
                isTimerRunning = true;
            } else {
                // Same turn rebound: the countdown keeps running and its ticks are pointed at this
                // holder.
                resumeTimer(holder);
            }

        } else {

            holder.ll_dowr_time.setVisibility(View.GONE);

            holder.img_dowr_ok.setVisibility(View.GONE);
            holder.img_dowr_update.setVisibility(View.GONE);

            // Translucent black (alpha 0x88) marks rows that are not on turn.
            holder.ll_main_dowr.setBackgroundColor(Color.parseColor("#88000000"));

            holder.word_dowr_player.setTextColor(context.getResources().getColor(R.color.grey_500));

        }

        // Confirm ends the turn, and the order matters. The elapsed time is recorded while
        // timeLeftInMillis still holds this turn's value. isTimerRunning is cleared before
        // nextPlayer rebinds, so the next selected row starts a fresh word and countdown instead
        // of resuming.
        holder.img_dowr_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stopTimer(player.getPlayerCard());

                isTimerRunning = false;
                nextPlayer(position, holder, player);

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

            }
        });

        // Draws another word for the same turn without touching the countdown or the recorded
        // time.
        holder.img_dowr_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                word = getWord();
                holder.word_dowr_player.setText(word);
            }
        });


    }

    // ===================== شمارش معکوس =====================
    private void startTimer(final AdapterNameGamePro.ViewHolder holder, ItemListDowr player) {
        // Ticks write through Mholder rather than the captured holder, so resumeTimer can redirect
        // them to a rebound row.
        Mholder = holder;

        // Counts down from timeLeftInMillis, with a tick about every 1000 ms.
        countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillis = millisUntilFinished;
                value_percent++;

                updateTimerTextView(value_percent, Mholder);
            }

            @Override
            public void onFinish() {
                timeLeftInMillis = 0;

                // After expiry, the next bind of the selected row starts a new turn with a new
                // word; nothing is rebound here.
                isTimerRunning = false;
            }
        }.start();


    }

    private void stopTimer(String colorName) {
        Log.d(TAG, "stopTimer, timeLeftInMillis: " + timeLeftInMillis);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        db.open();
        // Example: a 60000 ms turn confirmed with 42000 ms left passes 18000 to addUsedTime.
        db.addUsedTime(colorName, startTimeInMillis - timeLeftInMillis);
        db.close();
    }

    /**
     * The running countdown goes on; its ticks now show on the rebound row.
     */
    private void resumeTimer(AdapterNameGamePro.ViewHolder holder) {
        Mholder = holder;
        updateTimerTextView(value_percent, holder);
    }

    private void updateTimerTextView(int value, ViewHolder holder) {
        // Clock text is minutes:seconds without zero padding, so 125 s left shows as 2:5.
        long remainedSecs = timeLeftInMillis / 1000;
        holder.txt_dowr_percent.setText((remainedSecs / 60) + ":" + (remainedSecs % 60));

        // Progress is the tick counter over the turn length in whole seconds, as a percentage in
        // integer math: a 60000 ms turn with a counter of 30 gives 30 * 100 / 60 = 50.
        holder.progressBar_dowr.setProgress((int) ((value * 100) / (startTimeInMillis / 1000)));
    }

    @SuppressLint("NotifyDataSetChanged")
    private void nextPlayer(int position, AdapterNameGamePro.ViewHolder holder, ItemListDowr player) {

        // Wraps from the last row to the first: with 4 players, confirming at position 3 selects
        // 0.
        if ((itemListDowrs.size() - 1) == position) {
            selectedPosition = 0;
        } else {
            selectedPosition = position + 1;
        }

        if (mPlayer != null)
            mPlayer.release();
        mPlayer = MediaPlayer.create(context, R.raw.next);
        mPlayer.start();

        // This full rebind is what starts the next player's turn in onBindViewHolder.
        notifyDataSetChanged();

    }

    /**
     * Stops the countdown and records the used time of the group last bound as selected; the
     * selection is left unchanged.
     */
    public void lastRand(){
        Log.d(TAG, "lastRand: ");
        stopTimer(nameColor);
        Log.d(TAG, "lastRand: End");
    }

    private String getWord() {
        Log.d(TAG, "getWord");
        // Cleared before each draw; getDB sets it to the index of the chosen candidate.
        randomIndex = -1;

        String nameget = null;

        try {

            // گرفتن زبان پیش فرض سیستم
            Locale defaultLocale = Locale.getDefault();
            String language = defaultLocale.getLanguage();

            // گرفتن زبان دلخواه کاربر
            String language1 = SSSP.getInstance(context).getString("language", language);

            // مشخص کردن جدول‌های مورد نظر از دیتابیس مطابق با زبان گوشی یا برنامه
            if (language1.equals("en")) {
                // The fifth (every) category reads the same table as movement.
                nameget = getDB("voice_en", "mind_en", "movment_en", "joker_en", "movment_en", "name");
            } else {
                nameget = getDB("voice", "mind", "movment", "joker", "movment", "name");
            }

            Log.d(TAG, "nameget: " + nameget);

        } catch (Exception e) {
            // On any failure nameget stays null, so the turn shows no word.
            e.printStackTrace();
        }

        return nameget;

    }

    /**
     * Draws one random name from each category whose setting is on (each defaults to on), then
     * picks one of those candidates uniformly, so each enabled category has an equal chance
     * whatever its table size. The database stays open for the whole method because every helper
     * below queries through db.
     */
    private String getDB(String voice, String mind, String movement, String joker, String every, String col) {
        Log.d(TAG, "getDB: ");
        db.open();
        ArrayList<ItemListWord> words = new ArrayList<>();

        if (SSSP.getInstance(context).getBoolean("voice", true)) {
            String nameVoice = getCursor2(voice, "name", "help");
            words.add(new ItemListWord(voice, " ", nameVoice, ""));
        }
        if (SSSP.getInstance(context).getBoolean("mind", true)) {
            String nameMind = getCursor2(mind, "name", "help");
            words.add(new ItemListWord(mind, " ", nameMind, ""));
        }
        if (SSSP.getInstance(context).getBoolean("movement", true)) {
            String nameMovement = getCursor2(movement, "name", "help");
            words.add(new ItemListWord(movement, " ", nameMovement, ""));
        }
        if (SSSP.getInstance(context).getBoolean("joker", true)) {
            String nameJoker = getCursor2(joker, "name", "help");
            words.add(new ItemListWord(joker, " ", nameJoker, ""));
        }


        if (SSSP.getInstance(context).getBoolean("ss_every", true)) {
            String name_every = getCursor2(every, "name", "help");
            words.add(new ItemListWord(every, " ", name_every, ""));
        }


        // ایجاد عدد رندوم
        randomIndex = (int)(Math.random() * words.size());

        // انتخاب آیتم بر اساس عدد رندوم
        ItemListWord holder = words.get(randomIndex);

        // مدیریت تکرار کلمه و پر شدن بازی
        String name;
        // An empty table yields an empty name; in that case the empty_word flag is set and a name
        // is taken from getRandomRepeat on the every table.
        if (holder.getName() == null || holder.getName().isEmpty()) {
            SSSP.getInstance(context).putBoolean("empty_word", true);
            name = getCursor(every, "name", "help");
            Log.d(TAG, "repeat null: " + name);
        } else {
            name = holder.getName();
            Log.d(TAG, "name: " + name);
        }

        try {
            // Passes the chosen table and candidate name with "1" to UpdateItemUse; the original
            // candidate name is passed even when the fallback supplied the word.
            db.UpdateItemUse(holder.getTable(), holder.getName(), "1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        db.close();

        return name;
    }

    /**
     * Like getCursor2 but queries getRandomRepeat; returns an empty string when the cursor has no
     * rows.
     */
    private String getCursor(String table, String name, String help) {
        String nameCol = "";
        Cursor cursor = db.getRandomRepeat(table);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            nameCol = cursor.getString(cursor.getColumnIndex(name));
        }
        cursor.close();
        return nameCol;
    }

    /**
     * Returns the name column of the first row from getRowRandom, or an empty string when there
     * are no rows.
     */
    private String getCursor2(String table, String name, String help) {
        String nameCol = "";
        Cursor cursor = db.getRowRandom(table);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            nameCol = cursor.getString(cursor.getColumnIndex(name));
        }
        cursor.close();
        return nameCol;
    }

    @Override
    public int getItemCount() {
        return itemListDowrs.size();
    }

    @Override
    public void startGame() {
        // Selecting row 0 while isTimerRunning is false makes its bind start the first turn.
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_dowr_player, word_dowr_player, txt_dowr_percent;
        ImageView img_dowr_ok, img_dowr_update;
        ProgressBar progressBar_dowr;
        LinearLayout ll_main_dowr, ll_dowr_time;

        ViewHolder(View itemView) {
            super(itemView);

            name_dowr_player = itemView.findViewById(R.id.name_dowr_player);
            word_dowr_player = itemView.findViewById(R.id.word_dowr_player);
            img_dowr_ok = itemView.findViewById(R.id.img_dowr_ok);
            img_dowr_update = itemView.findViewById(R.id.img_dowr_update);
            progressBar_dowr = itemView.findViewById(R.id.progressBar_dowr_percent);
            txt_dowr_percent = itemView.findViewById(R.id.txt_dowr_percent);
            ll_main_dowr = itemView.findViewById(R.id.ll_main_dowr);
            ll_dowr_time = itemView.findViewById(R.id.ll_dowr_time);
        }

    }

}
