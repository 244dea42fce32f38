/*
 * Binds ItemListName rows to row_list_name. Each check box click or delete changes the item in
 * memory and the table row with the same name, in that order, before the count is taken from the
 * list. Every write opens and closes the adapter's DBManager around a single call. The list object
 * is the caller's, so a delete removes the entry from the caller's list too.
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
 * A list of names of one table (players of tbl_player or words of a word table). Each row shows
 * the name, its help when there is one, a check box for status "0" and a delete control; every
 * change is written to the table and the count of rows with status "0" is handed to the listener.
 */
public class AdapterName extends RecyclerView.Adapter<AdapterName.ViewHolder> {

    private InterfaceUpdateList listener;
    private LayoutInflater mInflater;
    private List<ItemListName> itemListNames;
    private String table;
    /**
     * Built from the context passed in and reused for every write this adapter makes.
     */
    private DBManager db;

    public AdapterName(Context context, InterfaceUpdateList listener, List<ItemListName> itemListNames, String table) {
        this.mInflater = LayoutInflater.from(context);
        this.listener = listener;
        this.itemListNames = itemListNames;
        this.table = table;
        this.db = new DBManager(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_list_name, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ItemListName item = itemListNames.get(position);

        holder.txt_name_player.setText(item.getName());
        // Rows with no help text hide the view with GONE, which also removes space a recycled
        // holder kept from an earlier row that had help.
        if (item.getHelp() != null && !item.getHelp().isEmpty()) {
            holder.tx_help.setText(item.getHelp());
            holder.tx_help.setVisibility(View.VISIBLE);
        } else {
            holder.tx_help.setVisibility(View.GONE);
        }
        // A click listener is used rather than a checked-change listener, so this programmatic
        // setChecked during binding writes nothing to the table.
        holder.ch_name_recy.setChecked("0".equals(item.getStatus()));

        holder.ch_name_recy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When onClick runs, the box has already toggled: checked means status "0" and
                // unchecked means "1".
                String status = holder.ch_name_recy.isChecked() ? "0" : "1";
                // The item is updated first, because countPlaying reads the in-memory list, not
                // the table.
                item.setStatus(status);
                db.open();
                db.UpdateItemUse(table, item.getName(), status);
                db.close();
                listener.update_list_player(countPlaying());
            }
        });

        holder.img_delete_recy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time. Earlier deletes shift the
                // rows below without rebinding them, so the bind-time position could be stale.
                int index = holder.getAdapterPosition();
                db.open();
                // Rows are matched by name, so if two rows share a name, both leave the table
                // while only this entry leaves the list.
                db.delete(table, item.getName());
                db.close();
                itemListNames.remove(index);
                // This runs after the list removal, so getItemCount already reflects the smaller
                // size when the view is updated.
                notifyItemRemoved(index);
                listener.update_list_player(countPlaying());
            }
        });
    }

    /** Rows whose status is "0". */
    private int countPlaying() {
        int count = 0;
        for (ItemListName item : itemListNames) {
            if ("0".equals(item.getStatus())) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return itemListNames.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name_player, tx_help;
        CheckBox ch_name_recy;
        View img_delete_recy;

        ViewHolder(View itemView) {
            super(itemView);
            txt_name_player = itemView.findViewById(R.id.txt_name_player);
            tx_help = itemView.findViewById(R.id.tx_help);
            ch_name_recy = itemView.findViewById(R.id.ch_name_recy);
            img_delete_recy = itemView.findViewById(R.id.img_delete_recy);
        }
    }
}
