/*
 * Declares the Retrofit endpoints behind sign-in, app info, wallet statements, bid placement,
 * histories, charts, coin transfer, withdrawal, referral and support chat. Each method returns an
 * unexecuted Call that the caller either enqueues or executes. Form-encoded methods post each
 * @Field as a form parameter. Multipart chat sends carry the chat id as a RequestBody part and the
 * file as a MultipartBody.Part. Replies are parsed into response classes by the Gson converter,
 * except the calls typed ResponseBody, whose callers read the raw text.
 */
package api;

import com.lanvevia.app.responseclass.DataApp;
import com.lanvevia.app.responseclass.DataChart;
import com.lanvevia.app.responseclass.DataDesawarList;
import com.lanvevia.app.responseclass.DataGaliBidHistory;
import com.lanvevia.app.responseclass.DataLogIN;
import com.lanvevia.app.responseclass.DataReferral;
import com.lanvevia.app.responseclass.DataStarlineGameList;
import com.lanvevia.app.responseclass.DataVerifyTransferCoin;
import com.lanvevia.app.responseclass.DataWalletHistory;
import com.lanvevia.app.model.ChatReply;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The app's one Retrofit service (api.ApiClient.getApi() and getService()). Every call is a form
 * POST to a *.php path of the backend; a signed-in call sends the stored token in the "token"
 * header, and the server answers code "505" when it does not know that token.
 */
public interface ApiService {
    // Sign-in by phone and OTP (AuthActivity); the name is optional and names a new account.
    @FormUrlEncoded
    @POST("send_otp.php")
    Call<DataLogIN> sendOtp(@Field("mobile") String mobile, @Field("name") String name);

    /**
     * Posts only the mobile, without the optional name that sendOtp carries.
     */
    @FormUrlEncoded
    @POST("resend_otp.php")
    Call<DataLogIN> resendOtp(@Field("mobile") String mobile);

    /**
     * The reply is a DataLogIN, like the other sign-in calls, so the same fields (status, message,
     * code) are read from it.
     */
    @FormUrlEncoded
    @POST("verify_otp.php")
    Call<DataLogIN> verifyOtp(@Field("mobile") String mobile, @Field("otp") String otp);

    // Sign-in by phone and password (SignInActivity); an unknown phone signs up with that password.
    @FormUrlEncoded
    @POST("sign_in.php")
    Call<DataLogIN> getSignUp(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * The PIN is posted with the token in the header. An unknown token can therefore get the "505"
     * code instead of a PIN result.
     */
    @FormUrlEncoded
    @POST("security_pin.php")
    Call<DataLogIN> securityPin(@Header("token") String token, @Field("pin") String pin);

    /**
     * AccountReplyCallback kind 1 handles this reply. It closes NewPassActivity on "success" and
     * ends the session on "505".
     */
    @FormUrlEncoded
    @POST("change_password.php")
    Call<DataLogIN> changePassword(@Header("token") String token, @Field("mobile") String mobile, @Field("password") String password);

    // Marquee, contacts and banners; the one argument is the app key ("" for this app).
    @FormUrlEncoded
    @POST("app_info.php")
    Call<DataApp> getAppInfo(@Field("app_key") String appKey);

    /**
     * Returns the same DataApp shape as getAppInfo, but it is sent with the token, so it can be
     * refused with "505".
     */
    @FormUrlEncoded
    @POST("marquee.php")
    Call<DataApp> getMarqueeMessage(@Header("token") String token, @Field("app_key") String appKey);

    // data: live_user and the limits the app stores.
    @FormUrlEncoded
    @POST("customer_status.php")
    Call<DataLogIN> Customer_status(@Header("token") String token, @Field("app_key") String appKey);

    // data: name, mobile, balance and bank details.
    @FormUrlEncoded
    @POST("user_info.php")
    Call<DataLogIN> GetUserInfo(@Header("token") String token, @Field("app_key") String appKey);

    /**
     * purseStatement and walletStatement post the same path and fields. Either name yields the
     * same DataWalletHistory.
     */
    @FormUrlEncoded
    @POST("purse_statement.php")
    Call<DataWalletHistory> purseStatement(@Header("token") String token, @Field("app_key") String appKey);

    /**
     * Same request as purseStatement under a second name.
     */
    @FormUrlEncoded
    @POST("purse_statement.php")
    Call<DataWalletHistory> walletStatement(@Header("token") String token, @Field("app_key") String appKey);

    /**
     * Lists the starline games; the bids for one of them go through starlinePlaceBid by game name.
     */
    @FormUrlEncoded
    @POST("starline_games.php")
    Call<DataStarlineGameList> slTurnament(@Header("token") String token, @Field("app_key") String appKey);

    /**
     * Lists the Gali/Desawar games; bids for them go through galiDesawarPlaceBid.
     */
    @FormUrlEncoded
    @POST("gali_desawar_games.php")
    Call<DataDesawarList> GaliDesawarMethod(@Header("token") String token, @Field("app_key") String appKey);

    // bid_data: a JSON list of DataDesawarBid inside the wrapper of the two string resources.
    @FormUrlEncoded
    @POST("gali_desawar_place_bid.php")
    Call<DataLogIN> galiDesawarPlaceBid(@Header("token") String token, @Field("bid_data") String bidData);

    // The calls answering ResponseBody reply {code, status, message}, read with org.json.
    // bid_data: a JSON list of DataStarlineBid for the starline game named.
    @FormUrlEncoded
    @POST("starline_place_bid.php")
    Call<ResponseBody> starlinePlaceBid(@Header("token") String token, @Field("game_name") String gameName, @Field("bid_data") String bidData);

    // bid_data: a JSON list of DataPlaying for the game given.
    @FormUrlEncoded
    @POST("playing_place_bid.php")
    Call<ResponseBody> playingPlaceBid(@Header("token") String token, @Field("game_id") String gameId, @Field("bid_data") String bidData);

    // Dates "yyyy-MM-dd"; "" leaves that end of the range open.
    @FormUrlEncoded
    @POST("gali_bid_history.php")
    Call<DataGaliBidHistory> fetchBids(@Header("token") String token, @Field("from_date") String fromDate, @Field("to_date") String toDate);

    // The winning credits of the wallet in the date range.
    @FormUrlEncoded
    @POST("won_history.php")
    Call<DataWalletHistory> wonHistory(@Header("token") String token, @Field("from_date") String fromDate, @Field("to_date") String toDate);

    // The Gali/Desawar results of one month ("01".."12") of a year.
    @FormUrlEncoded
    @POST("chart.php")
    Call<DataChart> fetchChart(@Field("month") String month, @Field("year") String year);

    /**
     * A second name for fetchChart: it only delegates, so both post the same month and year
     * fields, without a token.
     */
    default Call<DataChart> getChart(String month, String year) {
        return fetchChart(month, year);
    }

    /**
     * Sent with the receiver's mobile alone. The amount goes only with transferCoin.
     */
    @FormUrlEncoded
    @POST("transfer_verify.php")
    Call<DataVerifyTransferCoin> verifyTransferCoin(@Header("token") String token, @Field("mobile") String mobile);

    /**
     * The amount is posted as a string. The reply is raw ResponseBody, so the caller parses code,
     * status and message itself.
     */
    @FormUrlEncoded
    @POST("transfer_coin.php")
    Call<ResponseBody> transferCoin(@Header("token") String token, @Field("mobile") String mobile, @Field("amount") String amount);

    // method: bank_name, paytm_mobile_no, phonepe_mobile_no or gpay_mobile_no; unused fields are null.
    @FormUrlEncoded
    @POST("withdraw_request.php")
    Call<ResponseBody> withdrawRequest(@Header("token") String token, @Field("amount") String amount, @Field("method") String method,
                                    @Field("bank_name") String bankName, @Field("account_no") String accountNo,
                                    @Field("ifsc_code") String ifsc, @Field("mobile") String mobile);

    /**
     * ContactRulesLoader executes this call synchronously on a background thread with app key "".
     * From the reply it reads data.commission_percent.
     */
    @FormUrlEncoded
    @POST("referral.php")
    Call<DataReferral> getReferral(@Header("token") String token, @Field("app_key") String appKey);

    // Support chat: the first call opens (or finds) the user's chat and gives its id.
    @POST("chat_latest.php")
    Call<ChatReply> loadLatest(@Header("token") String token);

    // Messages of the chat after the id given (0 = all).
    @FormUrlEncoded
    @POST("chat_messages.php")
    Call<ChatReply> loadNewer(@Header("token") String token, @Field("chat_id") int chatId, @Field("since_id") long sinceId);

    /**
     * type and message are plain form fields. ChatResponseCallback kind 3 clears the input box
     * only when the reply is a success.
     */
    @FormUrlEncoded
    @POST("chat_send.php")
    Call<ChatReply> sendMessage(@Header("token") String token, @Field("chat_id") int chatId, @Field("type") String type, @Field("message") String message);

    /**
     * Same path as sendMessage, but with a multipart body: chat_id is a RequestBody part and the
     * recorded note is a file part. ChatResponseCallback kind 1 handles the reply.
     */
    @Multipart
    @POST("chat_send.php")
    Call<ChatReply> sendVoice(@Header("token") String token, @Part("chat_id") RequestBody chatId, @Part MultipartBody.Part voice);

    /**
     * Multipart like sendVoice, with the image as the file part. ChatResponseCallback kind 4
     * handles the reply.
     */
    @Multipart
    @POST("chat_send.php")
    Call<ChatReply> sendImage(@Header("token") String token, @Part("chat_id") RequestBody chatId, @Part MultipartBody.Part image);
}
