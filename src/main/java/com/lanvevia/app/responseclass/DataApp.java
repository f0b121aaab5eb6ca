/*
 * Gson model shared by two replies, with the payload nested in Data and the contact and banner
 * parts in classes of their own. Field names must match the JSON keys exactly because none carries
 * @SerializedName, so renaming a field breaks parsing. code and status follow the pattern of the
 * other replies, where "505" in code ends a session and "success" in status marks a good reply.
 */
package com.lanvevia.app.responseclass;

/** Reply of getAppInfo and getMarqueeMessage: the marquee text, contact details, banners and the app's limits. */
public final class DataApp {
    public String code;
    public String status;
    public String message;
    /**
     * Null when the reply has no data object; MessageCallback checks this before reading
     * banner_marquee.
     */
    public Data data;

    public String getCode() { return code; }
    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    public static final class Data {
        /**
         * A null marquee leaves the running line unchanged in MessageCallback.
         */
        public String banner_marquee;
        public ContactDetails contact_details;
        public BannerImage banner_image;
        // The app's limits (whole numbers as text), withdraw hours "HH:mm" and share text.
        public String share_message;
        /**
         * Kept as text, so each reader must parse the number and handle a missing or non-numeric
         * value itself.
         */
        public String min_deposit;
        public String min_withdraw;
        public String max_withdraw;
        /**
         * Both are two-digit "HH:mm" strings such as "09:00", so plain string comparison orders
         * them correctly.
         */
        public String withdraw_open_time;
        public String withdraw_close_time;
        public String min_bid;
        public String max_bid;
        public String before_time_bid;
        public String before_min;
        public String before_max;

        public String getBanner_marquee() { return banner_marquee; }
        public ContactDetails getContact_details() { return contact_details; }
        public BannerImage getBanner_image() { return banner_image; }
        public String getShare_message() { return share_message; }
        public String getMin_deposit() { return min_deposit; }
        public String getMin_withdraw() { return min_withdraw; }
        public String getMax_withdraw() { return max_withdraw; }
        public String getWithdraw_open_time() { return withdraw_open_time; }
        public String getWithdraw_close_time() { return withdraw_close_time; }
        public String getMin_bid() { return min_bid; }
        public String getMax_bid() { return max_bid; }
        public String getBefore_time_bid() { return before_time_bid; }
        public String getBefore_min() { return before_min; }
        public String getBefore_max() { return before_max; }
    }

    public static final class ContactDetails {
        /**
         * Plain strings; nothing here checks or reformats them.
         */
        public String mobile_no_1;
        public String telegram_channel_link;
        public String whatsapp_no;
        public String email_1;

        public String getMobile_no_1() { return mobile_no_1; }
        public String getTelegram_channel_link() { return telegram_channel_link; }
        public String getWhatsapp_no() { return whatsapp_no; }
        public String getEmail_1() { return email_1; }
    }

    public static final class BannerImage {
        /**
         * Three fixed slots rather than a list, so each banner is read through its own getter.
         */
        public String banner_img_1;
        public String banner_img_2;
        public String banner_img_3;

        public String getBanner_img_1() { return banner_img_1; }
        public String getBanner_img_2() { return banner_img_2; }
        public String getBanner_img_3() { return banner_img_3; }
    }
}
