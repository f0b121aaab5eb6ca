/*
 * Holds a sign-in reply as plain fields: the outer fields carry the outcome, and the nested Data
 * carries the session token and the account values. Every value is read back through a getter
 * without any conversion. A field that is never set stays null, or false for live_user.
 */
package com.lanvevia.app.responseclass;

/**
 * Reply of the sign-in calls and of the calls that answer with the user's record or only a status:
 * code ("505" = the token is unknown), status ("success"), message and data.
 */
public final class DataLogIN {
    public String code;
    public String status;
    public String message;
    public Data data;

    public String getCode() { return code; }
    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    /** The signed-in user: token, profile, balance, whether the account is live, bank details. */
    public static final class Data {
        public String token;
        public String name;
        public String mobile;
        /**
         * The balance arrives as text, so a caller that needs a number has to parse it.
         */
        public String wallet_balance;
        /**
         * This is a primitive, so a missing value reads as false rather than null.
         */
        public boolean live_user;
        public String bank_name;
        public String account_holder_name;
        public String bank_account_no;
        public String ifsc_code;

        public String getToken() { return token; }
        public String getName() { return name; }
        public String getMobile() { return mobile; }
        public String getWallet_balance() { return wallet_balance; }
        public boolean isLive_user() { return live_user; }
        public String getBank_name() { return bank_name; }
        public String getAccount_holder_name() { return account_holder_name; }
        public String getBank_account_no() { return bank_account_no; }
        public String getIfsc_code() { return ifsc_code; }
    }
}
