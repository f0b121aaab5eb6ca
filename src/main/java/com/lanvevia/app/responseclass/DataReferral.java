/*
 * Holds the referral reply: a status beside a nested Data whose text fields are returned unchanged
 * by their getters.
 */
package com.lanvevia.app.responseclass;

/** Reply of getReferral: the user's referral code, link, commission and earnings. */
public final class DataReferral {
    public String status;
    public Data data;

    public String getStatus() { return status; }
    public Data getData() { return data; }

    public static final class Data {
        public String referral_code;
        public String username;
        /**
         * The percentage is kept as text and is not parsed here.
         */
        public String commission_percent;
        public String share_text;
        /**
         * The total earned is text; no arithmetic happens in this class.
         */
        public String total_earned;
        public String referral_url;

        public String getReferral_code() { return referral_code; }
        public String getUsername() { return username; }
        public String getCommission_percent() { return commission_percent; }
        public String getShare_text() { return share_text; }
        public String getTotal_earned() { return total_earned; }
        public String getReferral_url() { return referral_url; }
    }
}
