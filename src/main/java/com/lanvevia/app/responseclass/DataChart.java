/*
 * Gson model of the chart reply as a table: games gives the column order, and each Row's results
 * holds one entry per game in that order.
 */
package com.lanvevia.app.responseclass;

import java.util.List;

/** Reply of fetchChart: the market names (games) and, per day of the month, each market's result ("" = none). */
public final class DataChart {
    public String status;
    public String message;
    public Data data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    public static final class Data {
        public List<String> games;
        public List<Row> rows;

        public List<String> getGames() { return games; }
        public List<Row> getRows() { return rows; }
    }

    /** One day: its date "dd-MM-yyyy" and the results in the order of games. */
    public static final class Row {
        public String date;
        /**
         * results.get(i) belongs to games.get(i); with games [A, B], results ["12", ""] means A
         * shows 12 and B has no result that day.
         */
        public List<String> results;

        public String getDate() { return date; }
        public List<String> getResults() { return results; }
    }
}
