/*
 * Lets the user build a list of player names kept in the tbl_player table, then opens
 * ActivityControlPanel once more than two players are listed. onCreate loads every stored player
 * through recy(), which fills itemListDowr and binds it to a one-column RecyclerView. It then
 * counts the rows whose status is "0" and passes that count to update_list_player, which shows it,
 * stores it in inits.number_palyer_main and rebuilds the duplicate-name set from the list. Adding
 * a player writes to both the list and the table, and refreshAdapter reloads everything from the
 * table. Database work is bracketed by db.open() and db.close().
 */
package ir.belnorex.Joker.ActivityGame;

import android.content.Intent;
import android.database.Cursor;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.belnorex.Joker.ActivityControlPanel;
import ir.belnorex.Joker.DB.DBManager;
import ir.belnorex.Joker.MainActivity;
import ir.belnorex.Joker.R;
import ir.belnorex.Joker.RecyclerView.AdapterNameDowr;
import ir.belnorex.Joker.RecyclerView.InterfaceUpdateList;
import ir.belnorex.Joker.RecyclerView.ItemListDowr;
import ir.belnorex.Joker.code.inits;
import ir.belnorex.Joker.library.SSSP;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements InterfaceUpdateList, whose update_list_player keeps the on-screen counter,
 * inits.number_palyer_main and the name set in step with the list.
 */
public class ActivityListDowr extends AppCompatActivity implements InterfaceUpdateList {
    private Button name_game, start_game_offline;
    private RecyclerView recyclerView;
    private AdapterNameDowr adapter;
    private View bt_add_player, bt_Start_player;
    private EditText et_input_player;
    private DBManager db;
    private TextView tx_num_list;
    /**
     * Backs the adapter, with one item per player row loaded by recy() or added by the add button;
     * recy() clears it before refilling.
     */
    private List<ItemListDowr> itemListDowr = new ArrayList<>();
    /**
     * Names already listed. The add button rejects a name found here, and matching is exact String
     * equality, so "x" and "x " count as different names.
     */
    public Set<String> uniquePlayerNames = new HashSet<>();
    private String TAG = "ActivityofflineList_log";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity mainActivity = new MainActivity();
        // The locale is applied before setContentView so the inflated layout uses the stored
        // language, falling back to "fa" when none was saved.
        String lang = SSSP.getInstance(this).getString("language", "fa");
        mainActivity.setLocale(this, lang);
        setContentView(R.layout.activity_offline_list);
        db = new DBManager(this);
        et_input_player = findViewById(R.id.et_input_player);
        bt_add_player = findViewById(R.id.bt_add_player);
        bt_Start_player = findViewById(R.id.bt_start_player);
        recyclerView = findViewById(R.id.recyclerview_player);
        tx_num_list = findViewById(R.id.tx_num_list);
        // recy() runs first so itemListDowr is filled before update_list_player rebuilds
        // uniquePlayerNames from it; an exception there is only printed.
        try {
            recy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.open();
        // The counter shows only rows with status "0" and overwrites the full row count that
        // recy() stored. With 5 rows of which 4 have status "0", both the screen and inits end at
        // 4.
        Cursor cursor = db.getSpecifiedRecords("tbl_player", "status", "0");
        update_list_player(cursor.getCount());
        cursor.close();
        db.close();
        bt_add_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name_player = et_input_player.getText().toString();
                // An empty name or a name already in uniquePlayerNames is refused with the
                // not_allowed toast.
                if (!name_player.equals("") &&!uniquePlayerNames.contains(name_player)) {
                    // New items get status "0", matching the row written to the table just after.
                    itemListDowr.add(new ItemListDowr(0, "0", name_player, 0, "0", "0", 0));
                    uniquePlayerNames.add(name_player);
                    db.open();
                    db.addplayer("tbl_player", name_player, "0", "0");
                    db.close();
                    // A fresh adapter and one-column layout manager are bound with the whole list
                    // on every add, rather than the old adapter being notified.
                    adapter = new AdapterNameDowr(ActivityListDowr.this, ActivityListDowr.this, itemListDowr, "tbl_player");
                    recyclerView.setAdapter(adapter);
                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(ActivityListDowr.this, 1);
                    recyclerView.setLayoutManager(mLayoutManager);
                    // Here the count is the full list size, not the status "0" count used in
                    // onCreate.
                    inits.number_palyer_main = itemListDowr.size();
                    tx_num_list.setText(itemListDowr.size() + "");
                    et_input_player.setText("");
                } else {
                    Toast.makeText(ActivityListDowr.this, R.string.not_allowed,Toast.LENGTH_SHORT).show();
                }
            }
        });
        bt_Start_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs more than two listed players: with 2 the must3p toast shows, and with 3
                // the control panel opens. The list size is checked, not inits.number_palyer_main.
                if (itemListDowr.size() > 2) {
                    Intent intentConfig = new Intent(ActivityListDowr.this, ActivityControlPanel.class);
                    startActivity(intentConfig);
                } else {
                    Toast.makeText(ActivityListDowr.this, R.string.must3p, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Rebuilds itemListDowr from every tbl_player row. A null or empty status is treated as "0"
     * and written back with UpdateItemUse, so later status "0" queries include that row. The
     * adapter is created only when the table has rows, so on an empty table it keeps its previous
     * value, which may be null.
     */
    private void recy() {
        db.open();
        Log.d(TAG, "recy: ");
        itemListDowr.clear();
        Cursor cursor = db.getAllRecords("tbl_player");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // moveToFirst, followed by one moveToNext per pass, visits each of the getCount() rows
            // once.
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
                itemListDowr.add(new ItemListDowr(0, status, name, 0, "0", "0", 0));
                cursor.moveToNext();
            }
            inits.number_palyer_main = itemListDowr.size();
            adapter = new AdapterNameDowr(this, this, itemListDowr, "tbl_player");
            recyclerView.setAdapter(adapter);
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(mLayoutManager);
        }
        cursor.close();
        db.close();
    }

    /**
     * Reloads from the table, then notifies the adapter. The catch covers the case where adapter
     * is still null because the table was empty and nothing had been added.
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
        // The value shown here also becomes the shared player count read by other screens through
        // inits.
        tx_num_list.setText(sum + "");
        inits.number_palyer_main = sum;
        // The name check follows the list: the players recy() loaded and those the adapter deleted.
        uniquePlayerNames.clear();
        for (ItemListDowr item : itemListDowr) {
            uniquePlayerNames.add(item.getPlayerName());
        }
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
        // Going home clears the stored model_game value before opening MainActivity.
        if (id == R.id.home_game) {
            SSSP.getInstance(this).putString("model_game", "");
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
