package ir.belnorex.Joker.RecyclerView;

public interface InterfaceStartGame {

    // برای شروع بازی با انتخاب اولین بازیکن
    void startGame ();

}
