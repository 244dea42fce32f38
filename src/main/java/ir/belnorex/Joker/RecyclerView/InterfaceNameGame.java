/*
 * Callback to finish the game, given a page name as a String.
 */
package ir.belnorex.Joker.RecyclerView;

public interface InterfaceNameGame {

    void finishGame (String page);

}
