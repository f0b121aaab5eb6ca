/*
 * Mutable holder for one bid. The field names are the JSON keys Gson writes, so renaming one
 * changes what is sent. All values, points included, travel as strings.
 */
package com.lanvevia.app.responseclass;

/** One Gali/Desawar bid as the bid screens hold it and galiDesawarPlaceBid sends it (Gson). */
public final class DataDesawarBid {
    /**
     * Has no getter; it is set only by the constructor and read by serialisation.
     */
    public String game_id;
    public String game_type;
    public String bid_points;
    public String left_digit;
    public String right_digit;

    public DataDesawarBid(String gameId, String gameType, String bidPoints, String leftDigit, String rightDigit) {
        this.game_id = gameId;
        this.game_type = gameType;
        this.bid_points = bidPoints;
        this.left_digit = leftDigit;
        this.right_digit = rightDigit;
    }

    public String getGame_type() { return game_type; }
    public String getBid_points() { return bid_points; }
    public String getLeft_digit() { return left_digit; }
    public String getRight_digit() { return right_digit; }
}
