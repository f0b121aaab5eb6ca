/*
 * Holds the wallet statement reply shared by three calls: outcome fields, then Data with the
 * current balance and a list of entries. Only Statement renames its fields with @SerializedName,
 * so its Java names are camel case while its JSON keys stay snake case. Data's fields use the JSON
 * names directly.
 */
package com.lanvevia.app.responseclass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Reply of purseStatement, walletStatement and wonHistory: the balance and the wallet's entries. */
public final class DataWalletHistory {
    public String code;
    public String status;
    public String message;
    public Data data;

    public String getCode() { return code; }
    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    public static final class Data {
        public String wallet_balance;
        /**
         * The list is null when the reply omits it; entries keep the reply's order.
         */
        public List<Statement> statement;

        public String getWallet_balance() { return wallet_balance; }
        public List<Statement> getStatement() { return statement; }

        /** One entry: points credited or debited, the balance after it, and its time "yyyy-MM-dd HH:mm:ss". */
        public static final class Statement {
            /**
             * Gson reads and writes this field under the annotated JSON key, so renaming the Java
             * field does not change parsing.
             */
            @SerializedName("trans_msg")
            public String transMsg;
            @SerializedName("game_name")
            public String gameName;
            @SerializedName("bid_number")
            public String bidNumber;
            /**
             * The time is kept as text. Sorting these strings orders entries by time only because
             * the pattern runs from year down to second.
             */
            @SerializedName("created_at")
            public String createdAt;
            /**
             * No annotation is needed because the Java and JSON names already match.
             */
            public String points;
            /**
             * The credit or debit marker is text, and its value is not checked here.
             */
            @SerializedName("trans_type")
            public String transType;
            @SerializedName("balance_after")
            public String balanceAfter;

            public String getTransMsg() { return transMsg; }
            public String getGameName() { return gameName; }
            public String getBidNumber() { return bidNumber; }
            public String getCreatedAt() { return createdAt; }
            public String getPoints() { return points; }
            public String getTransType() { return transType; }
            public String getBalanceAfter() { return balanceAfter; }
        }
    }
}
