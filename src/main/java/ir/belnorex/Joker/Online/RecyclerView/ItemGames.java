/*
 * Holds one catalogue entry's strings, set once in the constructor, with no setters. Only name,
 * category, download link and description have getters, which are exactly what AdapterGames shows
 * and opens.
 */
package ir.belnorex.Joker.Online.RecyclerView;

/**
 * One game of the catalogue, with the eight strings ActivityBelnorex reads from the server.
 */
public class ItemGames {

    private String name;
    private String category;
    private String urlPic;
    private String urlDownload;
    private String urlBazaar;
    private String urlMyket;
    private String urlGooglePlay;
    private String description;

    /**
     * Arguments are stored as given and in this order, with no checks. A null argument stays null
     * and is returned unchanged by its getter.
     */
    public ItemGames(String name, String category, String urlPic, String urlDownload, String urlBazaar, String urlMyket, String urlGooglePlay, String description) {
        this.name = name;
        this.category = category;
        this.urlPic = urlPic;
        this.urlDownload = urlDownload;
        this.urlBazaar = urlBazaar;
        this.urlMyket = urlMyket;
        this.urlGooglePlay = urlGooglePlay;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getUrlDownload() {
        return urlDownload;
    }

    public String getDescription() {
        return description;
    }
}
