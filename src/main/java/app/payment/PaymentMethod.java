/*
 * A plain enum of four choices, with ALL declared last.
 */
package app.payment;

/** The UPI app chosen on the add-money screen; ALL lets the phone offer every UPI app. */
public enum PaymentMethod {
    GOOGLE_PAY, PAYTM, PHONE_PE, ALL
}
