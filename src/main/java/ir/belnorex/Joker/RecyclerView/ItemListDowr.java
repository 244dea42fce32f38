/*
 * Mutable holder for one player: the constructor sets all seven fields, and each field has a plain
 * getter and setter with no checks or defaults. AdapterNameGamePro reads the name, card and
 * colour, while AdapterWarning reads only the name.
 */
package ir.belnorex.Joker.RecyclerView;

/**
 * One player in the turn order. playerCard is the group key used to look up that group's timer
 * row.
 */
public class ItemListDowr {

    private int playerId;
    private String playerStatus;
    private String playerName;
    private int playerMistake;
    /**
     * The game adapter also passes this to addUsedTime as the key when a turn ends.
     */
    private String playerCard;
    /**
     * The game adapter parses this with Color.parseColor to tint the active row and its progress
     * bar.
     */
    private String playerColor;
    private int numJoker;

    /**
     * Argument order matches field order; card and colour come fifth and sixth and are both
     * Strings, so swapping them still compiles.
     */
    public ItemListDowr(int playerId, String playerStatus, String playerName, int playerMistake, String playerCard, String playerColor, int numJoker) {
        this.playerId = playerId;
        this.playerStatus = playerStatus;
        this.playerName = playerName;
        this.playerMistake = playerMistake;
        this.playerCard = playerCard;
        this.playerColor = playerColor;
        this.numJoker = numJoker;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public String getPlayerStatus() {
        return playerStatus;
    }

    public void setPlayerStatus(String playerStatus) {
        this.playerStatus = playerStatus;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public int getPlayerMistake() {
        return playerMistake;
    }

    public void setPlayerMistake(int playerMistake) {
        this.playerMistake = playerMistake;
    }

    public int getNumJoker() {
        return numJoker;
    }

    public void setNumJoker(int numJoker) {
        this.numJoker = numJoker;
    }

    public String getPlayerCard() {
        return playerCard;
    }

    public void setPlayerCard(String playerCard) {
        this.playerCard = playerCard;
    }

    public String getPlayerColor() {
        return playerColor;
    }

    public void setPlayerColor(String playerColor) {
        this.playerColor = playerColor;
    }
}
