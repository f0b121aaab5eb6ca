/*
 * Comparator for sorting wallet statements; WalletHistoryAdapter.parseTimeMillis turns each
 * createdAt string into the number compared.
 */
package app.renteno;

import com.lanvevia.app.responseclass.DataWalletHistory;

import java.util.Comparator;

/**
 * Orders wallet statements newest first by createdAt. Unparsable or missing times count as 0, so
 * those entries go last.
 */
public final class WalletStatementComparator implements Comparator<DataWalletHistory.Data.Statement> {
    public final WalletHistoryAdapter adapter;
    public final int kind;

    public WalletStatementComparator(WalletHistoryAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public int compare(DataWalletHistory.Data.Statement first, DataWalletHistory.Data.Statement second) {
        // Passing second before first gives descending order: with first at 1000 and second at
        // 2000 ms, Long.compare(2000, 1000) is positive, so second sorts ahead. Long.compare also
        // avoids the overflow that subtracting two longs could hit.
        return Long.compare(WalletHistoryAdapter.parseTimeMillis(second.getCreatedAt()),
                WalletHistoryAdapter.parseTimeMillis(first.getCreatedAt()));
    }
}
