/*
 * Callback that receives the position of a player row to update.
 */
package ir.belnorex.Joker.RecyclerView;

public interface InterfaceUpdateList {

    void update_list_player (int position);

}
