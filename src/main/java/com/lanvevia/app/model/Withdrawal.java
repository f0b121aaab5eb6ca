/*
 * Immutable holder for one withdrawal row; every field is final and set once by the constructor.
 * time and status stay as the server's text, and amount is a whole int.
 */
package com.lanvevia.app.model;

/** One of today's withdrawals (winner_withdraw.php). */
public final class Withdrawal {
    public final String username;
    public final int amount;
    public final String time;
    public final String status;

    public Withdrawal(String username, int amount, String time, String status) {
        this.username = username;
        this.amount = amount;
        this.time = time;
        this.status = status;
    }

    public String getUsername() { return username; }
    public int getAmount() { return amount; }
    public String getTime() { return time; }
    public String getStatus() { return status; }
}
