/*
 * Gson model shared by the bid-history and win-history replies: data is a flat list of Bid
 * entries. There is no code field, so these replies carry no "505" session signal.
 */
package com.lanvevia.app.responseclass;

import java.util.List;

/** Reply of fetchBids and wonHistory: the user's Gali/Desawar bids, newest first. */
public final class DataGaliBidHistory {
    public String status;
    public String message;
    public List<Bid> data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public List<Bid> getData() { return data; }

    /** One bid; the bids sent together share game_name and created_at ("yyyy-MM-dd HH:mm:ss"). */
    public static final class Bid {
        public String game_name;
        public String game_type;
        public String left_digit;
        public String right_digit;
        /**
         * Points and digits stay as text, so points must be parsed before any sum.
         */
        public String bid_points;
        /**
         * Passed through as given; nothing here maps it to a state.
         */
        public String result_status;
        /**
         * The fixed "yyyy-MM-dd HH:mm:ss" form sorts correctly as a plain string; for example,
         * "2-…" style dates without zero padding would not.
         */
        public String created_at;

        public String getGame_name() { return game_name; }
        public String getGame_type() { return game_type; }
        public String getLeft_digit() { return left_digit; }
        public String getRight_digit() { return right_digit; }
        public String getBid_points() { return bid_points; }
        public String getResult_status() { return result_status; }
        public String getCreated_at() { return created_at; }
    }
}
