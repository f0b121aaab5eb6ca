/*
 * Four text fields with getters. A bid fills digit or panna according to its game type and leaves
 * the other null.
 */
package com.lanvevia.app.responseclass;

/** One starline bid (digit or panna) as the starline screens hold it and starlinePlaceBid sends it (Gson). */
public final class DataStarlineBid {
    public String game_type;
    public String digit;
    public String panna;
    public String bid_points;

    public String getGame_type() { return game_type; }
    public String getDigit() { return digit; }
    public String getPanna() { return panna; }
    public String getBid_points() { return bid_points; }
}
