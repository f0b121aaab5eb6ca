/*
 * Immutable holder for one top-winner row; all fields are final and set once in the constructor,
 * and amount is a whole number.
 */
package com.lanvevia.app.model;

/** One of today's top winners (winner_withdraw.php). */
public final class Winner {
    public final int rank;
    public final String username;
    public final int amount;

    public Winner(int rank, String username, int amount) {
        this.rank = rank;
        this.username = username;
        this.amount = amount;
    }

    public int getRank() { return rank; }
    public String getUsername() { return username; }
    public int getAmount() { return amount; }
}
