/*
 * Lists the players as checkboxes and keeps the positions the user has ticked in seriesOfNumbers.
 * Each click adds or removes that row's position, and binding restores the tick from the list, so
 * recycled rows stay consistent. getPositions hands the live list to callers, who read positions
 * in the order they were ticked.
 */
package ir.belnorex.Joker.RecyclerView;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.belnorex.Joker.DB.DBManager;
import ir.belnorex.Joker.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterWarning extends RecyclerView.Adapter<AdapterWarning.ViewHolder> {

    private String TAG = "AdapterListPages";

    private Context context;
    private InterfaceUpdateList listener;

    private String Table = "";
    private LayoutInflater mInflater;
    private List<ItemListDowr> itemListDowrs;
    private DBManager db;

    /**
     * Positions ticked so far, in click order; a position is added on check and removed on
     * uncheck.
     */
    ArrayList<Integer> seriesOfNumbers = new ArrayList();

    public AdapterWarning(Context context, List<ItemListDowr> itemListDowrs) {
        this.mInflater = LayoutInflater.from(context);
        this.itemListDowrs = itemListDowrs;
        this.context = context;
        this.db = new DBManager(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_list_checkbox, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterWarning.ViewHolder holder, final int position) {
        final ItemListDowr player = itemListDowrs.get(position);

        Log.d(TAG, "onBindViewHolder:position " + position);

        holder.check_box_palyer.setText(player.getPlayerName());
        // A reused row shows whether this position is recorded, not the tick of its last player.
        holder.check_box_palyer.setChecked(seriesOfNumbers.contains(position));

        holder.check_box_palyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox has already toggled when the click arrives, so isChecked reports
                // the new state.
                if(((CompoundButton) view).isChecked()) {
                    System.out.println("Checked");
                    seriesOfNumbers.add(position);
                }

                else {
                    System.out.println("Un-Checked");
                    removePosition(position);
                }

            }
        });



    }

    /**
     * Only notifies the RecyclerView; the caller must already have removed the item from
     * itemListDowrs.
     */
    void remove(int position) {
        notifyItemRangeRemoved(position, 1);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return itemListDowrs.size();
    }

    /**
     * Returns the list itself, so later clicks change what the caller holds.
     */
    public ArrayList<Integer> getPositions(){
        return seriesOfNumbers;
    }

    /**
     * Searches by value and removes by index, because calling remove with an int on a list of
     * Integer would treat position as an index; only the first match is removed.
     */
    public void removePosition(int position){
        for (int i = 0; i < seriesOfNumbers.size(); i++) {
            int currentNumber = seriesOfNumbers.get(i);
            if (currentNumber == position) {
                seriesOfNumbers.remove(i);
                break;
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView txt_name_recy;
        CheckBox check_box_palyer;

        ViewHolder(View itemView) {
            super(itemView);

            check_box_palyer = itemView.findViewById(R.id.check_box_palyer);

        }
    }

}
