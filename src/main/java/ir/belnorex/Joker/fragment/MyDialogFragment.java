/*
 * Lets the user pick players from a one-column list and hands the picks back to the control panel
 * activity. The four-argument constructor stores the activity, the player list, and the up_rank
 * and up_cart values. onCreateView shows the players through AdapterWarning. The send button reads
 * the adapter's chosen positions and passes them, with up_rank and up_cart unchanged, to
 * onPlayersSelected before closing.
 */
package ir.belnorex.Joker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.belnorex.Joker.ActivityControlPanel;
import ir.belnorex.Joker.DB.DBManager;
import ir.belnorex.Joker.R;
import ir.belnorex.Joker.RecyclerView.AdapterWarning;
import ir.belnorex.Joker.RecyclerView.ItemListDowr;

import java.util.ArrayList;
import java.util.List;

public class MyDialogFragment extends DialogFragment {


    private int up_rank = 0;
    private int up_cart = 0;
    private List<ItemListDowr> itemListDowrs = new ArrayList<>();
    private int members_count = 0;

    ArrayList<String> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private AdapterWarning adapter;
    private View button_send;
    private ActivityControlPanel activity;
    private DBManager db;
    /**
     * The system makes the dialog this way when it recreates the screen, which starts its game
     * afresh; such a copy has no players of its own and closes.
     */
    public MyDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the four-argument constructor sets activity, so a null value means the system made
        // this copy, which has no players or activity to report to.
        if (activity == null) {
            dismiss();
        }
    }

    public MyDialogFragment(ActivityControlPanel activity, int up_rank, int up_cart, List<ItemListDowr> itemListDowrs) {
        this.activity = activity;
        this.up_rank = up_rank;
        this.up_cart = up_cart;
        this.itemListDowrs = itemListDowrs;
        db = new DBManager(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_my, container, false);

        button_send = view.findViewById(R.id.button_send);
        recyclerView = view.findViewById(R.id.recyclerview_warning);

        getPlayers();

        adapter = new AdapterWarning(activity, itemListDowrs);
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager mLayoutManager;
        // A span count of 1 makes the grid a single vertical column of player rows.
        mLayoutManager = new GridLayoutManager(activity, 1);
        recyclerView.setLayoutManager(mLayoutManager);


        button_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The positions are read when the button is tapped, so they hold the choices made
                // up to then. The dialog closes only after the activity has received them.
                ArrayList<Integer> positions = adapter.getPositions();
                activity.onPlayersSelected(positions, up_rank, up_cart);
                dismiss();
            }
        });

        return view;
    }

    /**
     * Copies each player's name, in list order, into items.
     */
    private void getPlayers(){
        for (int i=0;i<itemListDowrs.size();i++){

            items.add(itemListDowrs.get(i).getPlayerName());
        }
    }
}
