/*
 * Shows a list of groups, one row per ItemListName, with the group's name, rank, member names and
 * colour. Each bind opens the database, reads the group's players and its timer row, then closes
 * it, so every bind runs two queries.
 */
package ir.belnorex.Joker.RecyclerView;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.belnorex.Joker.DB.DBManager;
import ir.belnorex.Joker.R;

import java.util.List;

public class AdapterNameShow extends RecyclerView.Adapter<AdapterNameShow.ViewHolder> {

    private String TAG = "AdapterNameShow_log";

    private Context context;
    private LayoutInflater mInflater;
    private List<ItemListName> itemListNames;
    private DBManager db;

    private MediaPlayer mPlayer;

    public AdapterNameShow(Context context, List<ItemListName> itemListNames) {
        this.mInflater = LayoutInflater.from(context);
        this.itemListNames = itemListNames;
        this.context = context;
        this.db = new DBManager(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_list_name_show, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterNameShow.ViewHolder holder, final int position) {
        final ItemListName group = itemListNames.get(position);

        Log.d(TAG, "position " + position);

        // The header is the group name after a fixed prefix; it is tinted below with the group's
        // colour.
        holder.tx_number_person.setText("گروه " + group.getName());
        holder.tx_name_show.setText(group.getName());
        holder.tx_rank_show.setText(group.getRank());

        db.open();
        Cursor cursor = db.getTeamPlayers(group.getName());
        String names = "";
        Cursor team = db.getTimerGroup(group.getName());
        // Column 2 of the timer row holds the group's colour; with no row it stays empty and
        // parseColor below throws IllegalArgumentException.
        String codeCOlor = team.moveToFirst() ? team.getString(2) : "";
        team.close();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Each member name is appended with a leading space, so players A and B give " A B".
            for (int i = 0; i < cursor.getCount(); i++) {
                names += " " + cursor.getString(cursor.getColumnIndex("name"));
                cursor.moveToNext();
            }
        }
        cursor.close();

        holder.tx_names_group.setText(names);
        holder.tx_number_person.setTextColor(Color.parseColor(codeCOlor));

        db.close();

    }


    @Override
    public int getItemCount() {
        return itemListNames.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tx_number_person, tx_name_show, tx_rank_show, tx_names_group;
        LinearLayout ll_room;

        ViewHolder(View itemView) {
            super(itemView);

            tx_number_person = itemView.findViewById(R.id.tx_number_person);
            tx_name_show = itemView.findViewById(R.id.tx_name_show);
            tx_rank_show = itemView.findViewById(R.id.tx_rank_show);
            tx_names_group = itemView.findViewById(R.id.tx_names_group);
            ll_room = itemView.findViewById(R.id.ll_room_game);

        }
    }

}
