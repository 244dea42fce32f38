/*
 * Binds ItemListDowr players to row_list_player rows, with no help line. Each check box click or
 * delete updates the player in memory and the table row with that name. The count handed to the
 * listener is then taken from the in-memory list. Each write opens and closes this adapter's
 * DBManager, and deletes also shrink the caller's list object.
 */
package ir.belnorex.Joker.RecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.belnorex.Joker.DB.DBManager;
import ir.belnorex.Joker.R;

import java.util.List;

/**
 * The players of a Dowr game. Each row shows the name, a check box for taking part (status "0")
 * or not ("1") and a delete control; every change is written to the table and the number of
 * players taking part is handed to the listener.
 */
public class AdapterNameDowr extends RecyclerView.Adapter<AdapterNameDowr.ViewHolder> {

    private InterfaceUpdateList listener;
    private LayoutInflater mInflater;
    private List<ItemListDowr> itemListDowrs;
    private String table;
    private DBManager db;

    public AdapterNameDowr(Context context, InterfaceUpdateList listener, List<ItemListDowr> itemListDowrs, String table) {
        this.mInflater = LayoutInflater.from(context);
        this.listener = listener;
        this.itemListDowrs = itemListDowrs;
        this.table = table;
        this.db = new DBManager(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_list_player, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ItemListDowr player = itemListDowrs.get(position);

        holder.txt_name_player.setText(player.getPlayerName());
        // A click listener is used rather than a checked-change listener, so this programmatic
        // setChecked during binding writes nothing to the table.
        holder.ch_name_recy.setChecked("0".equals(player.getPlayerStatus()));

        holder.ch_name_recy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when the click arrives, so checked means status "0"
                // and unchecked means "1".
                String status = holder.ch_name_recy.isChecked() ? "0" : "1";
                // The player's status changes before the count, because countPlaying reads this
                // list, not the table.
                player.setPlayerStatus(status);
                db.open();
                db.UpdateItemUse(table, player.getPlayerName(), status);
                db.close();
                listener.update_list_player(countPlaying());
            }
        });

        holder.img_delete_recy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken at click time, since earlier deletes move this row without
                // rebinding it.
                int index = holder.getAdapterPosition();
                db.open();
                // The delete matches by player name, so every table row with this name is deleted
                // while only this entry leaves the list.
                db.delete(table, player.getPlayerName());
                db.close();
                itemListDowrs.remove(index);
                // This follows the list removal, so the adapter's size already matches what the
                // view is told.
                notifyItemRemoved(index);
                listener.update_list_player(countPlaying());
            }
        });
    }

    /** Players whose status is "0". */
    private int countPlaying() {
        int count = 0;
        for (ItemListDowr item : itemListDowrs) {
            if ("0".equals(item.getPlayerStatus())) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return itemListDowrs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name_player;
        CheckBox ch_name_recy;
        View img_delete_recy;

        ViewHolder(View itemView) {
            super(itemView);
            txt_name_player = itemView.findViewById(R.id.txt_name_player);
            ch_name_recy = itemView.findViewById(R.id.ch_name_recy);
            img_delete_recy = itemView.findViewById(R.id.img_delete_recy);
        }
    }
}
