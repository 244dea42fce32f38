package ir.belnorex.Joker.RecyclerView;

/**
 * One drawn word: the table it comes from (so it can be marked used there), a type, the word and
 * its help.
 */
public class ItemListWord {

    private String table;
    private String type;
    private String name;
    private String help;

    public ItemListWord(String table, String type, String name, String help) {
        this.table = table;
        this.type = type;
        this.name = name;
        this.help = help;
    }

    public String getTable() {
        return table;
    }

    public String getName() {
        return name;
    }

    public String getHelp() {
        return help;
    }
}
