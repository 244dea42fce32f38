/*
 * Shows a read-only dialog that lists each player's name with their counts of mistakes and cards,
 * taken from the ItemListDowr list passed in by the control panel activity. The four-argument
 * constructor stores that list and the activity. onCreateView turns each entry into one text row
 * through getPlayers and shows the rows in a ListView. Tapping a row or the send button only
 * closes the dialog.
 */
package ir.belnorex.Joker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ir.belnorex.Joker.ActivityControlPanel;
import ir.belnorex.Joker.DB.DBManager;
import ir.belnorex.Joker.R;
import ir.belnorex.Joker.RecyclerView.ItemListDowr;

import java.util.ArrayList;
import java.util.List;

public class ListPlayerFragment extends DialogFragment {


    private int up_rank = 0;
    private int up_cart = 0;
    private List<ItemListDowr> itemListDowrs = new ArrayList<>();
    private int members_count = 0;

    ArrayList<String> items = new ArrayList<>();
    private ListView listView;
    private TextView title;
    private View button_send;
    private ActivityControlPanel activity;
    private DBManager db;

    /**
     * The system makes the dialog this way when it recreates the screen, which starts its game
     * afresh; such a copy has no players of its own and closes.
     */
    public ListPlayerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is set only by the four-argument constructor, so a null value here marks a copy
        // the system made.
        if (activity == null) {
            dismiss();
        }
    }

    public ListPlayerFragment(ActivityControlPanel activity, int up_rank, int up_cart, List<ItemListDowr> itemListDowrs) {
        this.activity = activity;
        this.up_rank = up_rank;
        this.up_cart = up_cart;
        this.itemListDowrs = itemListDowrs;
        db = new DBManager(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment, container, false);
        listView = view.findViewById(R.id.listView);
        title = view.findViewById(R.id.title);
        button_send = view.findViewById(R.id.button_send);

        title.setText(R.string.list_people);

        getPlayers();

        // getPlayers has already run at this point, so the adapter shows every row from the start,
        // each drawn with the row_list_text layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
                R.layout.row_list_text, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                dismiss();


            }
        });
        button_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();

            }
        });


        return view;
    }

    /**
     * Builds one row per player, in list order. For a player with 2 mistakes and 1 card, the row
     * reads the name, then ": 2 ", the mistake label, " - 1 ", and the card label. An empty list
     * gives an empty dialog. getResources needs the fragment attached, as it is during
     * onCreateView.
     */
    private void getPlayers(){
        for (int i=0;i<itemListDowrs.size();i++){

            items.add(itemListDowrs.get(i).getPlayerName()+": "+itemListDowrs.get(i).getPlayerMistake()+" "+getResources().getString(R.string.mistake)+" - "+itemListDowrs.get(i).getPlayerCard()+" "+getResources().getString(R.string.card));
        }
    }
}
