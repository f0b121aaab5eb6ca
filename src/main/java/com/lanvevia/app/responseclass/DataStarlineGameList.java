/*
 * Holds the starline reply: outcome fields plus a Data that nests two list item types, rates and
 * games, so one parse yields the whole screen. These classes are static but not final. A list the
 * reply omits stays null, so code that iterates must check it first.
 */
package com.lanvevia.app.responseclass;

import java.util.List;

/** Reply of slTurnament: the starline chart page, the rates and today's starline games. */
public class DataStarlineGameList {
    public String code;
    public String status;
    public String message;
    public Data data;

    public String getCode() { return code; }
    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    public static class Data {
        // Address of the starline result chart page.
        public String starline_chart;
        /**
         * The rates are kept in reply order; this class does not key them by game type.
         */
        public List<StarlineRate> starline_rates;
        public List<StarlineGame> starline_game;

        /**
         * The getters are camel case while the fields keep the snake-case JSON names, so only the
         * fields decide what the parser matches.
         */
        public String getStarlineChart() { return starline_chart; }
        public List<StarlineRate> getStarlineRates() { return starline_rates; }
        public List<StarlineGame> getStarlineGame() { return starline_game; }

        /** Points won (earning) for the points bid (cost) on one starline game type. */
        public static class StarlineRate {
            /**
             * Both amounts are text. For example, cost "10" and earning "95" give 9.5 won per
             * point bid, but only after the caller parses them.
             */
            public String cost_amount;
            public String earning_amount;

            public String getCost_amount() { return cost_amount; }
            public String getEarning_amount() { return earning_amount; }
        }

        /** One starline draw of today: its name (the draw time), result ("***" before the draw) and whether bids are open. */
        public static class StarlineGame {
            public String id;
            public String name;
            public String result;
            /**
             * This is a primitive, so an unset value reads as false and the draw appears closed to
             * bids.
             */
            public boolean play;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getResult() { return result; }
            public boolean isPlay() { return play; }
        }
    }
}
