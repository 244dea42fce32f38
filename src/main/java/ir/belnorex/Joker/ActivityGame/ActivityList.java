/*
 * Lists the words of one word category from the database and lets the player add more. The table
 * and the two columns shown come from the intent extras "type", "col_1" and "col_2", which are
 * saved on rotation and read back when the activity is recreated. recy reads every row into
 * itemListName and attaches an AdapterName in a one-column grid. Adding a word appends to the same
 * list, rebuilds the adapter and stores the word with db.addWord.
 */
package ir.belnorex.Joker.ActivityGame;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.belnorex.Joker.DB.DBManager;
import ir.belnorex.Joker.MainActivity;
import ir.belnorex.Joker.R;
import ir.belnorex.Joker.RecyclerView.AdapterName;
import ir.belnorex.Joker.RecyclerView.InterfaceUpdateList;
import ir.belnorex.Joker.RecyclerView.ItemListName;
import ir.belnorex.Joker.library.SSSP;

import java.util.ArrayList;
import java.util.List;

public class ActivityList extends AppCompatActivity implements InterfaceUpdateList {
    private RecyclerView recyclerView;
    private AdapterName adapter;
    private List<ItemListName> itemListName = new ArrayList<>();
    private DBManager db;
    private String TAG = "ActivityList_log";
    private EditText ed_input_word;
    /**
     * These stay "" until set from the extras or saved state. Bundle.getString gives null for a
     * missing key, so they can also end up null.
     */
    private String type = "", col_1 = "", col_2 = "";
    private Button bt_add_word, bt_Start_player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //ChangeLanguage
        MainActivity main = new MainActivity();
        String lang = SSSP.getInstance(this).getString("language", "fa");
        main.setLocale(this, lang);
        setContentView(R.layout.activity_list);

        // A null savedInstanceState means a fresh start, so values come from the launching intent.
        // Otherwise they come from onSaveInstanceState, where they were put with putString;
        // reading them back with getSerializable and a String cast works because String is
        // Serializable.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // With no extras, all three stay "".
            if (extras == null) {
            } else {
                type = extras.getString("type");
                col_1 = extras.getString("col_1");
                col_2 = extras.getString("col_2");

            }
        } else {
            type = (String) savedInstanceState.getSerializable("type");
            col_1 = (String) savedInstanceState.getSerializable("col_1");
            col_2 = (String) savedInstanceState.getSerializable("col_2");

        }


        db = new DBManager(this);
        recyclerView = findViewById(R.id.recyclerview_list);

        ed_input_word= findViewById(R.id.ed_input_word);
        bt_add_word = findViewById(R.id.bt_add_word);



        // Errors while loading are only printed and the database is closed. For example, a col_1
        // or col_2 that isn't in the cursor makes getColumnIndex return -1 and getString fail. In
        // that case the screen opens with no list.
        try {
            recy();
        } catch (Exception e) {
            e.printStackTrace();
            db.close();
        }

        bt_add_word.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                String new_word = ed_input_word.getText().toString();
                if(!new_word.equals("")) {
                    // A new word gets status "0" and no help text. The whole adapter and layout
                    // manager are recreated each time rather than notified, which also covers the
                    // case where recy found no rows and set no adapter.
                    itemListName.add(new ItemListName("", "0", new_word, "", ""));
                    adapter = new AdapterName(ActivityList.this, ActivityList.this, itemListName, type);
                    recyclerView.setAdapter(adapter);
                    final RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(ActivityList.this, 1);
                    recyclerView.setLayoutManager(mLayoutManager);

                    // The database is opened only for this insert and closed again, matching the
                    // open and close in recy.
                    db.open();
                    db.addWord(type, new_word, "");
                    db.close();
                    ed_input_word.setText("");
                }

            }
        });

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
        outState.putString("col_1", col_1);
        outState.putString("col_2", col_2);
    }

    /**
     * Callback required by InterfaceUpdateList; this screen does nothing with it.
     */
    @Override
    public void update_list_player(int counter_player) {
    }


    private void recy() {
        db.open();
        Log.d(TAG, "recy: ");
        // Cleared first so that a repeated call rebuilds the list instead of appending duplicates.
        itemListName.clear();
        Cursor cursor = db.getAllRecords(type);
        Log.d(TAG, "cursor.getCount(): " + cursor.getCount());
        // With no rows no adapter is set, and the RecyclerView shows nothing until a word is
        // added.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {

                // getColumnIndex returns -1 for a missing name, so the "status" column and the two
                // columns named in the extras must all be in the cursor.
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String name = cursor.getString(cursor.getColumnIndex(col_1));
                String help = cursor.getString(cursor.getColumnIndex(col_2));

                itemListName.add(new ItemListName("", status, name, help, ""));

                cursor.moveToNext();
            }

            adapter = new AdapterName(this, this, itemListName, type);
            recyclerView.setAdapter(adapter);
            // A span count of 1 gives a single-column grid, laid out as a plain vertical list.
            final RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(mLayoutManager);
        }
        cursor.close();

        db.close();

    }


}
