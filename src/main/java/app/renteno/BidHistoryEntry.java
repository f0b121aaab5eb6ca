/*
 * Holds one history row's values in final fields. The bids list is kept as given, not copied.
 */
package app.renteno;

import com.lanvevia.app.responseclass.DataGaliBidHistory;

import java.util.ArrayList;

/**
 * One row of the bid history: the bids placed on one market at one time, with their summed
 * points. timestamp is in epoch milliseconds (BidAdapter.formatTimestamp shows it).
 */
public final class BidHistoryEntry {
    public final String name;
    public final long timestamp;
    /**
     * Supplied by the creator; it is not computed from bids here.
     */
    public final double total;
    /**
     * Its size is the bid count BidAdapter shows.
     */
    public final ArrayList<DataGaliBidHistory.Bid> bids;

    public BidHistoryEntry(String name, long timestamp, double total, ArrayList<DataGaliBidHistory.Bid> bids) {
        this.name = name;
        this.timestamp = timestamp;
        this.total = total;
        this.bids = bids;
    }
}
