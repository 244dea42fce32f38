/*
 * Sets up an offline round: the user lists players, picks a spy count and a timer, and may switch
 * on the joker option, then starts ActivityAdvancedDowr with those values as string extras.
 * Players come from tbl_player through recy(), which fills itemListName and binds it to a
 * one-column RecyclerView. update_list_player then puts the count of status "0" rows into
 * tx_num_list and inits.number_palyer_main. spy_number and spy_timer live in fields changed by the
 * plus, minus and random buttons, whose bounds read inits.number_palyer_main and the "ch_joker"
 * preference. The joker option and its help screen are allowed only while the stored "nightcoin"
 * value is above zero.
 */
package ir.belnorex.Joker.ActivityGame;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.belnorex.Joker.Activity.ActivityLearning;
import ir.belnorex.Joker.Activity.OnlineActivity;
import ir.belnorex.Joker.DB.DBManager;
import ir.belnorex.Joker.MainActivity;
import ir.belnorex.Joker.R;
import ir.belnorex.Joker.RecyclerView.AdapterName;
import ir.belnorex.Joker.RecyclerView.InterfaceUpdateList;
import ir.belnorex.Joker.RecyclerView.ItemListName;
import ir.belnorex.Joker.code.inits;
import ir.belnorex.Joker.library.SSSP;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ActivityNameDowr extends AppCompatActivity implements InterfaceUpdateList {
    private Button name_game, start_game_offline;
    private CheckBox ch_joker;
    private RecyclerView recyclerView;
    private AdapterName adapter;
    private Button bt_add_player, bt_Start_player;
    private EditText et_input_player;
    private DBManager db;
    private TextView tx_num_list;
    private EditText et_number_spy, et_number_time, et_number_member;
    /**
     * Backs the adapter. recy() clears and refills it from the table, and the add button appends
     * to it; its size is sent as member_number.
     */
    private List<ItemListName> itemListName = new ArrayList<>();
    private ImageView img_help_joker;
    private String TAG = "OfflineNameActivity_log";
    /**
     * Spies for the round. It starts at 1, nev_spy never takes it below 1, switching the joker on
     * resets it to 1, and random_spy may overwrite it.
     */
    private int spy_number = 1;
    /**
     * Timer value sent as dowr_timer. It starts at 3, nev_time refuses to go below 3, and
     * plus_time has no upper limit.
     */
    private int spy_timer = 3;
    private TextView plus_spy, nev_spy, random_spy, plus_time, nev_time, random_time, plus_member, nev_member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity mainActivity = new MainActivity();
        String lang = SSSP.getInstance(this).getString("language", "fa");
        mainActivity.setLocale(this, lang);
        setContentView(R.layout.activity_offline_name);
        db = new DBManager(this);
        et_input_player = findViewById(R.id.et_input_player);
        bt_add_player = findViewById(R.id.bt_add_player);
        bt_Start_player = findViewById(R.id.bt_start_player);
        recyclerView = findViewById(R.id.recyclerview_player);
        img_help_joker = findViewById(R.id.img_help_joker);
        ch_joker = findViewById(R.id.ch_joker);
        start_game_offline = findViewById(R.id.start_game_offline);
        name_game = findViewById(R.id.name_game);
        plus_time = findViewById(R.id.plus_zombie);
        nev_time = findViewById(R.id.nev_zombie);
        random_time = findViewById(R.id.random_time);
        et_number_time = findViewById(R.id.number_zombie);
        tx_num_list = findViewById(R.id.tx_num_list);
        plus_spy = findViewById(R.id.plus_joker);
        nev_spy = findViewById(R.id.nev_joker);
        random_spy = findViewById(R.id.random_nato);
        et_number_spy = findViewById(R.id.number_joker);
        // Restores the checkbox from the saved ch_joker flag so the screen matches the flag read
        // by the spy bounds and the start check.
        if (SSSP.getInstance(this).getBoolean("ch_joker", false)) {
            ch_joker.setChecked(true);
        } else {
            ch_joker.setChecked(false);
        }
        // An OnClickListener, not a change listener, so only user taps run this; the setChecked
        // calls made in code do not re-enter it.
        ch_joker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (((CompoundButton) view).isChecked()) {
                    // Switching the joker on needs a stored nightcoin value above 0. It then saves
                    // ch_joker and resets spy_number to 1, because the joker bound of players - 4
                    // can be below the current count.
                    if (SSSP.getInstance(ActivityNameDowr.this).getFloat("nightcoin", 0) > 0) {
                        SSSP.getInstance(ActivityNameDowr.this).putBoolean("ch_joker", true);
                        spy_number = 1;
                        et_number_spy.setText(String.valueOf(spy_number));
                    } else {
                        // Without coins the box is unchecked again and ch_joker keeps its saved
                        // value. The dialog's positive button opens SettingsActivity, and the
                        // negative button only dismisses it.
                        ch_joker.setChecked(false);
                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityNameDowr.this, R.style.AlertDialogCustom);
                        builder.setTitle(R.string.not_allowed);
                        builder.setMessage(R.string.its_free);
                        builder.setPositiveButton(R.string.increase, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                startActivity(new Intent(ActivityNameDowr.this, SettingsActivity.class));
                            }
                        });
                        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                } else {
                    System.out.println("Un-Checked");
                    SSSP.getInstance(ActivityNameDowr.this).putBoolean("ch_joker", false);
                }
            }
        });
        img_help_joker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same coin check as the checkbox: with coins ActivityLearning opens,
                // otherwise the same dialog is shown.
                if (SSSP.getInstance(ActivityNameDowr.this).getFloat("nightcoin", 0) > 0) {
                    Intent intent_support = new Intent(ActivityNameDowr.this, ActivityLearning.class);
                    startActivity(intent_support);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityNameDowr.this, R.style.AlertDialogCustom);
                    builder.setTitle(R.string.not_allowed);
                    builder.setMessage(R.string.its_free);
                    builder.setPositiveButton(R.string.increase, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startActivity(new Intent(ActivityNameDowr.this, SettingsActivity.class));
                        }
                    });
                    builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });
        plus_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spy_timer = spy_timer + 1;
                et_number_time.setText(String.valueOf(spy_timer));
            }
        });
        nev_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the floor of 3 a minus press shows not_allowed, and the field is rewritten
                // with 3.
                if (spy_timer > 3) {
                    spy_timer = spy_timer - 1;
                } else {
                    Toast.makeText(ActivityNameDowr.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                }
                et_number_time.setText(String.valueOf(spy_timer));
            }
        });
        plus_spy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upper bound depends on the joker flag. With it on, spy_number grows only
                // while number_palyer_main - 4 exceeds it, so 7 players allow at most 3 and 4
                // players keep it at 1. With it off the limit is players - 1, so 7 players allow
                // 6.
                if ((SSSP.getInstance(ActivityNameDowr.this).getBoolean("ch_joker", false))) {
                    if (((inits.number_palyer_main) - 4) > spy_number) {
                        spy_number = spy_number + 1;
                    } else {
                        Toast.makeText(ActivityNameDowr.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (((inits.number_palyer_main) - 1) > spy_number) {
                        spy_number = spy_number + 1;
                    } else {
                        Toast.makeText(ActivityNameDowr.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                    }
                }
                // The field is rewritten even on refusal, which also replaces a "?" left by
                // random_spy.
                et_number_spy.setText(String.valueOf(spy_number));
            }
        });
        nev_spy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Floor of 1: at 1 the press is refused and the field shows 1 again.
                if (spy_number > 1) {
                    spy_number = spy_number - 1;
                } else {
                    Toast.makeText(ActivityNameDowr.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                }
                et_number_spy.setText(String.valueOf(spy_number));
            }
        });
        random_spy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // random spy count between 1 and half the players (at least 1); with joker no more
                // than players - 4, the most plus_spy allows
                int most = itemListName.size() / 2;
                if (SSSP.getInstance(ActivityNameDowr.this).getBoolean("ch_joker", false))
                    most = Math.min(most, inits.number_palyer_main - 4);
                // Example: with 8 listed players and the joker off, most is 4 and the result is 1
                // to 4. With the joker on and 5 players, min(2, 1) is 1, so the result is 1.
                // Math.max keeps nextInt's bound positive when most is 0 or negative.
                spy_number = new Random().nextInt(Math.max(most, 1)) + 1;
                // The chosen count is hidden as "?" and only leaves the screen in the start
                // extras.
                et_number_spy.setText("?");
            }
        });
        // recy() runs before the status "0" count is read, so empty statuses have already been
        // written back as "0" and are counted.
        try {
            recy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.open();
        Cursor cursor = db.getSpecifiedRecords("tbl_player", "status", "0");
        update_list_player(cursor.getCount());
        cursor.close();
        db.close();
        bt_add_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name_player = et_input_player.getText().toString();
                // Only an empty name is refused, and silently. Any other name is appended to the
                // list and stored with status "0".
                if (!name_player.equals("")) {
                    itemListName.add(new ItemListName("", "0", name_player, "", ""));
                    adapter = new AdapterName(ActivityNameDowr.this, ActivityNameDowr.this, itemListName, "tbl_player");
                    recyclerView.setAdapter(adapter);
                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(ActivityNameDowr.this, 1);
                    recyclerView.setLayoutManager(mLayoutManager);
                    // inits.number_palyer_main takes the full list size here, and the spy bounds
                    // and the start check read it afterwards.
                    inits.number_palyer_main = itemListName.size();
                    db.open();
                    db.addplayer("tbl_player", name_player, "0", "");
                    db.close();
                    tx_num_list.setText(itemListName.size() + "");
                    et_input_player.setText("");
                }
            }
        });
        bt_Start_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start needs more than 2 players, or the must3p toast shows. With the joker flag
                // on it needs more than 4, or must5p shows, so 4 players can start without the
                // joker but not with it. Both checks read inits.number_palyer_main, while
                // member_number sends itemListName.size().
                if (inits.number_palyer_main > 2) {
                    if (!SSSP.getInstance(ActivityNameDowr.this).getBoolean("ch_joker", false)) {
                        Log.d(TAG, "spy_timer: " + spy_timer);
                        Intent intent = new Intent(ActivityNameDowr.this, ActivityAdvancedDowr.class);
                        intent.putExtra("member_number", String.valueOf(itemListName.size()));
                        intent.putExtra("spy_number", String.valueOf(spy_number));
                        intent.putExtra("dowr_timer", String.valueOf(spy_timer));
                        startActivity(intent);
                    } else {
                        if (inits.number_palyer_main > 4) {
                            Intent intent = new Intent(ActivityNameDowr.this, ActivityAdvancedDowr.class);
                            intent.putExtra("member_number", String.valueOf(itemListName.size()));
                            intent.putExtra("spy_number", String.valueOf(spy_number));
                            intent.putExtra("dowr_timer", String.valueOf(spy_timer));
                            startActivity(intent);
                        } else {
                            Toast.makeText(getBaseContext(), R.string.must5p, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getBaseContext(), R.string.must3p, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reloads itemListName from every tbl_player row and writes back "0" for null or empty
     * statuses. The adapter is created only when rows exist, so on an empty table it can stay
     * null.
     */
    private void recy() {
        db.open();
        Log.d(TAG, "recy: ");
        itemListName.clear();
        Cursor cursor = db.getAllRecords("tbl_player");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                if (status == null || status.isEmpty()) {
                    status = "0";
                    db.open();
                    try {
                        db.UpdateItemUse("tbl_player", name, status);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    db.close();
                }
                itemListName.add(new ItemListName("", status, name, "", ""));
                cursor.moveToNext();
            }
            inits.number_palyer_main = itemListName.size();
            adapter = new AdapterName(this, this, itemListName, "tbl_player");
            recyclerView.setAdapter(adapter);
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(mLayoutManager);
        }
        cursor.close();
        db.close();
    }

    /**
     * Reloads from the table and notifies the adapter. The catch covers adapter still being null
     * when the table was empty and nothing had been added.
     */
    public void refreshAdapter() {
        recy();
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update_list_player(int sum) {
        // The count stored here is the one plus_spy, random_spy with the joker on, and the start
        // button compare against.
        tx_num_list.setText(sum + "");
        inits.number_palyer_main = sum;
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
        // Home opens OnlineActivity with type "voice".
        if (id == R.id.home_game) {
            Intent intent = new Intent(this, OnlineActivity.class);
            intent.putExtra("type", "voice");
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
