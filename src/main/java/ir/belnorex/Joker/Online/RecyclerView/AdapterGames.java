/*
 * Binds a list of ItemGames to row_list rows. The adapter keeps the caller's list object, so
 * changes to it appear only after the owner calls a notify method. Each row shows three of the
 * game's fields, and its click listener is rebuilt at every bind.
 */
package ir.belnorex.Joker.Online.RecyclerView;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.belnorex.Joker.R;

import java.util.List;

/**
 * The game catalogue: a row per game with its name, category and description. Tapping a row opens
 * the game's download link.
 */
public class AdapterGames extends RecyclerView.Adapter<AdapterGames.ViewHolder> {

    /**
     * Kept for the adapter's lifetime and used only to start the viewing intent.
     */
    private Context context;
    private LayoutInflater mInflater;
    private List<ItemGames> itemGames;

    public AdapterGames(Context context, List<ItemGames> itemGames) {
        this.mInflater = LayoutInflater.from(context);
        this.itemGames = itemGames;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The game is captured by the listener at bind time. When a holder is recycled it gets a
        // new listener for its new row, so a tap never opens a stale link.
        final ItemGames game = itemGames.get(position);
        holder.txt_name_game.setText(game.getName());
        holder.txt_status_game.setText(game.getCategory());
        holder.txt_help_game.setText(game.getDescription());
        holder.itemView.setOnClickListener(v -> {
            // The download link is opened as given, with ACTION_VIEW, by whichever app handles
            // that kind of URI.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(game.getUrlDownload()));
            context.startActivity(browserIntent);
        });
    }

    @Override
    public int getItemCount() {
        return itemGames.size();
    }

    /**
     * The three text views are found once per inflated row, so binding only sets their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name_game, txt_status_game, txt_help_game;

        ViewHolder(View itemView) {
            super(itemView);
            txt_name_game = itemView.findViewById(R.id.txt_name_game);
            txt_status_game = itemView.findViewById(R.id.txt_status_game);
            txt_help_game = itemView.findViewById(R.id.txt_help_game);
        }
    }
}
