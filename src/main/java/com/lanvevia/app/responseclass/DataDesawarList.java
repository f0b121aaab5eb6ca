/*
 * Gson model of the market-list reply, with the list under data.gali_desawar_game and one entry
 * per market. Fields match their JSON keys except the two mapped by @SerializedName.
 */
package com.lanvevia.app.responseclass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Reply of GaliDesawarMethod: today's Gali/Desawar markets. */
public class DataDesawarList {
    public String code;
    public String status;
    public String message;
    public Data data;

    public String getCode() { return code; }
    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    public static class Data {
        /**
         * Null when the key is missing; GaliDesawarCallback then drops the reply.
         */
        public List<GaliDesawarGame> gali_desawar_game;

        public List<GaliDesawarGame> getGaliDesawarGame() { return gali_desawar_game; }

        /** One market: bids are open (play) until close_time; result "**" means not declared yet. */
        public static class GaliDesawarGame {
            public String id;
            public String name;
            @SerializedName("game_icon")
            public String gameIcon;
            public String open_time;
            public String close_time;
            public String result;
            public String old_result;
            @SerializedName("remaining_seconds")
            public long remainingSeconds;
            /**
             * A missing key parses as false.
             */
            public boolean play;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getGameIcon() { return gameIcon; }
            public String getOpen_time() { return open_time; }
            public String getClose_time() { return close_time; }
            public String getResult() { return result; }
            public String getOld_result() { return old_result; }
            public long getRemainingSeconds() { return remainingSeconds; }
            public boolean isPlay() { return play; }
        }
    }
}
