/*
 * Holds one entered bid as text fields with plain getters. Which digit and panna fields are filled
 * depends on the session and the game type; the rest stay null.
 */
package com.lanvevia.app.responseclass;

/** One bid of the game-play screen: the session (open/close) with its digits and pannas. */
public final class DataPlaying {
    public String session;
    public String game_type;
    /**
     * The points are text too, so any sum over several bids needs parsing first.
     */
    public String bid_points;
    public String open_digit;
    public String close_digit;
    public String open_panna;
    public String close_panna;

    public String getSession() { return session; }
    public String getGame_type() { return game_type; }
    public String getBid_points() { return bid_points; }
    public String getOpen_digit() { return open_digit; }
    public String getClose_digit() { return close_digit; }
    public String getOpen_panna() { return open_panna; }
    public String getClose_panna() { return close_panna; }
}
