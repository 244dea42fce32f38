package ir.belnorex.Joker.RecyclerView;

/**
 * One row of a name list: a player of tbl_player or a word of a word table. status "0" means the
 * row plays or is unused, "1" that it is out or used. rank is a count kept as text.
 */
public class ItemListName {

    private String id;
    private String status;
    private String name;
    private String help;
    private String rank;

    public ItemListName(String id, String status, String name, String help, String rank) {
        this.id = id;
        this.status = status;
        this.name = name;
        this.help = help;
        this.rank = rank;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getHelp() {
        return help;
    }

    public String getRank() {
        return rank;
    }

}
